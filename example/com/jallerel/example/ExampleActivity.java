package com.jallerel.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.jallerel.sdk.OppoAds;

/** An example host: a game's activity that hands the SDK its application, itself and a banner container. */
public class ExampleActivity extends Activity {
    OppoAds ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout bannerContainer = new RelativeLayout(this);
        setContentView(bannerContainer);
        // the remote ad switch is read from a server on this machine
        OppoAds.JSON_URL = "http://127.0.0.1:8765/china2.json";
        ads = new OppoAds(getApplication(),
                new String[]{"30100001", "example-secret", "1001", "1002", "1003", "1004"});
        // the player accepted the privacy policy
        ads.setPrivacy();
        ads.initSdk();
        ads.init(this, bannerContainer);
        ads.initAd();
    }
}

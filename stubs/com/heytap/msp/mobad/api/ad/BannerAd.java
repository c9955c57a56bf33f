// Stand-in for the ad SDK's banner (the real SDK is not served): its view is a plain coloured "AD" strip.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd extends StubAd {
    private IBannerAdListener listener;
    private TextView view;

    public BannerAd(Activity activity, String posId) {
        super(activity, posId);
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        if (view == null) {
            view = new TextView(context);
            view.setText("AD");
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(0xE6, 0x51, 0x00));
            view.setPadding(150, 40, 150, 40);
        }
        return view;
    }

    public void loadAd() {
        if (load(listener::onAdFailed)) {
            listener.onAdReady();
            listener.onAdShow();
        }
    }
}

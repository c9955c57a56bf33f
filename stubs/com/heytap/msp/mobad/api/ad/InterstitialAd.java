// Stand-in for the ad SDK's plain interstitial (the real SDK is not served).
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IBaseAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd extends StubAd {
    IBaseAdListener listener;

    public InterstitialAd(Activity activity, String posId) {
        super(activity, posId);
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (load(listener::onAdFailed)) {
            listener.onAdReady();
        }
    }

    public void showAd() {
        if (play()) {
            listener.onAdShow();
            listener.onAdClose();
        }
    }
}

// Stand-in for the ad SDK's interstitial video listener (the real SDK is not served).
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialVideoAdListener extends IBaseAdListener {
    void onVideoPlayComplete();
}

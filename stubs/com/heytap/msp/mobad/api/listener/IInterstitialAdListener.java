// Stand-in for the ad SDK's IInterstitialAdListener (the real SDK is not served).
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialAdListener extends IBaseAdListener {
}

// Stand-in for the ad SDK's IBannerAdListener (the real SDK is not served).
package com.heytap.msp.mobad.api.listener;

public interface IBannerAdListener extends IBaseAdListener {
}

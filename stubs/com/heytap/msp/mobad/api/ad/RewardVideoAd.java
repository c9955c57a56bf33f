// Stand-in for the ad SDK's reward video (the real SDK is not served): a shown video always plays to its reward.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd extends StubAd {
    private final IRewardVideoAdListener listener;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        super(context, posId);
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        if (load(listener::onAdFailed)) {
            log("fetched within " + params.fetchTimeout + " ms");
            listener.onAdSuccess();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (play()) {
            listener.onVideoPlayStart();
            listener.onVideoPlayComplete();
            listener.onReward();
            listener.onVideoPlayClose(System.currentTimeMillis());
        }
    }
}

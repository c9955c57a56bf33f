// Stand-in, shared by the ad SDK stand-in's ads (the real SDK is not served): a placement that is ready at once when it can load.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.msp.mobad.api.MobAdManager;

import java.util.function.BiConsumer;

abstract class StubAd {
    final Context context;
    final String posId;
    boolean ready;

    StubAd(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    /** Readies the ad, or tells failed why it can't load: the SDK is not initialised or the id is empty. */
    boolean load(BiConsumer<Integer, String> failed) {
        String error = !MobAdManager.getInstance().isInit(context) ? "sdk not initialised"
                : TextUtils.isEmpty(posId) ? "empty placement id" : null;
        if (error != null) {
            log("load failed: " + error);
            failed.accept(-1, error);
            return false;
        }
        ready = true;
        log("ready");
        return true;
    }

    /** Whether a ready ad plays, as if the player watched it through and closed it. */
    boolean play() {
        if (!ready) {
            log("show ignored: not ready");
            return false;
        }
        ready = false;
        log("shown");
        return true;
    }

    public void destroyAd() {
        ready = false;
        log("destroyed");
    }

    void log(String what) {
        Log.d(MobAdManager.TAG, getClass().getSimpleName() + " " + posId + ": " + what);
    }
}

// Stand-in, shared by the ad SDK stand-in's ads (the real SDK is not served): a placement that is ready at once when it can load.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IBaseAdListener;

abstract class StubAd {
    final Context context;
    final String posId;
    boolean ready;

    StubAd(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    /** Why the placement can't load, or null when it can. */
    String loadError() {
        if (!MobAdManager.getInstance().isInit(context)) {
            return "sdk not initialised";
        }
        return TextUtils.isEmpty(posId) ? "empty placement id" : null;
    }

    void load(IBaseAdListener listener) {
        String error = loadError();
        if (error != null) {
            log("load failed: " + error);
            listener.onAdFailed(-1, error);
            return;
        }
        ready = true;
        log("ready");
        listener.onAdReady();
    }

    /** Plays a ready ad through as if the player watched and closed it. */
    void show(IBaseAdListener listener) {
        if (!ready) {
            log("show ignored: not ready");
            return;
        }
        ready = false;
        log("shown");
        listener.onAdShow();
        listener.onAdClose();
    }

    public void destroyAd() {
        ready = false;
        log("destroyed");
    }

    void log(String what) {
        Log.d(MobAdManager.TAG, getClass().getSimpleName() + " " + posId + ": " + what);
    }
}

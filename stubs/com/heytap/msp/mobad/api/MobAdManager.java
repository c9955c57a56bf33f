// Stand-in for the ad SDK's manager (the real SDK is not served): it remembers which app initialised it.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.msp.mobad.api.listener.IInitListener;

public class MobAdManager {
    public static final String TAG = "AdSdkStub";
    private static final MobAdManager INSTANCE = new MobAdManager();
    private Context app;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params, IInitListener listener) {
        if (TextUtils.isEmpty(appId)) {
            Log.w(TAG, "init failed: empty app id");
            listener.onFailed("empty app id");
            return;
        }
        app = context.getApplicationContext();
        Log.d(TAG, "init appId=" + appId + " debug=" + params.debug);
        listener.onSuccess();
    }

    /** True from a successful init by the app this context belongs to until exit. */
    public boolean isInit(Context context) {
        return app != null && app == context.getApplicationContext();
    }

    public void exit(Context context) {
        app = null;
        Log.d(TAG, "exit");
    }
}

// Replacement for the analytics SDK's set-up (the served version lacks preInit): only a full init lets events be recorded.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final String TAG = "AnalyticsStub";
    public static final int DEVICE_TYPE_PHONE = 1;
    private static Context app;

    public static void preInit(Context context, String appKey, String channel) {
        Log.d(TAG, "pre-init: nothing is recorded until init");
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        app = context.getApplicationContext();
        Log.d(TAG, "init deviceType=" + deviceType);
    }

    /** True once init ran for the app this context belongs to. */
    public static boolean isInit(Context context) {
        return app != null && app == context.getApplicationContext();
    }
}

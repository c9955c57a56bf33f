// Replacement for the analytics SDK's agent (the served version lacks PageMode): records events and sessions to the log.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public class MobclickAgent {
    public enum PageMode {
        LEGACY_AUTO
    }

    private static long sessionContinueMillis = 30 * 1000;
    private static Context sessionApp;
    private static long lastPause = -1;
    private static int sessionCount;

    public static void setSessionContinueMillis(long millis) {
        sessionContinueMillis = millis;
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.d(UMConfigure.TAG, "page mode " + mode);
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    /**
     * Events are only written to the log in this stub, and only after a full UMConfigure.init,
     * whereas the real agent stores them and sends them to its analytics service.
     */
    public static void onEvent(Context context, String eventId, String value) {
        if (UMConfigure.isInit(context)) {
            Log.d(UMConfigure.TAG, "event " + eventId + (value == null ? "" : "=" + value));
        }
    }

    /** A new session starts unless this app's last pause was less than the continue time ago. */
    public static void onResume(Context context) {
        if (!UMConfigure.isInit(context)) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (sessionApp != context.getApplicationContext()
                || lastPause >= 0 && now - lastPause >= sessionContinueMillis) {
            sessionApp = context.getApplicationContext();
            Log.d(UMConfigure.TAG, "session " + ++sessionCount + " start");
        }
        lastPause = -1;
    }

    public static void onPause(Context context) {
        if (UMConfigure.isInit(context)) {
            lastPause = SystemClock.elapsedRealtime();
            Log.d(UMConfigure.TAG, "pause");
        }
    }

    public static void onKillProcess(Context context) {
        if (sessionApp != null) {
            Log.d(UMConfigure.TAG, "session " + sessionCount + " end");
        }
        sessionApp = null;
    }
}

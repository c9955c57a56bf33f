// Stand-in for the game center's process helper (the real SDK is not served).
package com.nearme.game.sdk.common.util;

import android.app.Activity;
import android.os.Process;
import android.util.Log;

import com.nearme.game.sdk.GameCenterSDK;

public class AppUtil {
    public static void exitGameProcess(Activity activity) {
        Log.d(GameCenterSDK.TAG, "exit game process");
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}

// Stand-in for the game center's sign-in and exit service (the real SDK is not served): one local player a login.
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GameCenterSDK {
    public static final String TAG = "GameCenterStub";
    private static GameCenterSDK instance;
    private final String secret;
    private final Random random = new Random();
    private String token;
    private String ssoid;
    private int age;

    private GameCenterSDK(String secret) {
        this.secret = secret;
    }

    public static void init(String secret, Context context) {
        instance = new GameCenterSDK(secret);
        Log.d(TAG, "init for " + context.getPackageName());
    }

    public static GameCenterSDK getInstance() {
        return instance;
    }

    public void doLogin(Activity activity, ApiCallback callback) {
        if (TextUtils.isEmpty(secret)) {
            Log.w(TAG, "login failed: empty app secret");
            callback.onFailure("empty app secret", -1);
            return;
        }
        // Sign-in here makes up a session on the device: a random UUID token, a six-digit ssoid
        // from 100000 to 999999 and an age from 18 to 67, where the real service gets these from
        // the player's game center account.
        token = UUID.randomUUID().toString();
        ssoid = String.valueOf(100000 + random.nextInt(900000));
        age = 18 + random.nextInt(50);
        Log.d(TAG, "login ssoid=" + ssoid);
        callback.onSuccess("login success");
    }

    /** False, after telling the callback, when no player is signed in. */
    private boolean loggedIn(ApiCallback callback) {
        if (token == null) {
            Log.w(TAG, "not logged in");
            callback.onFailure("not logged in", -2);
        }
        return token != null;
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        if (loggedIn(callback)) {
            Log.d(TAG, "verified age " + age);
            callback.onSuccess(String.valueOf(age));
        }
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        if (loggedIn(callback)) {
            callback.onSuccess(json("token", token, "ssoid", ssoid));
        }
    }

    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        if (!loggedIn(callback)) {
            return;
        }
        if (!token.equals(param.token) || !ssoid.equals(param.ssoid)) {
            Log.w(TAG, "user info refused: token or ssoid is not this session's");
            callback.onFailure("invalid token", -3);
            return;
        }
        String info = json("ssoid", ssoid, "nickName", "player" + ssoid, "age", age);
        Log.d(TAG, "user info " + info);
        callback.onSuccess(info);
    }

    public void jumpLeisureSubject() {
        Log.d(TAG, "jump to the game center's leisure page");
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        Log.d(TAG, "exit confirmed");
        callback.exitGame();
    }

    private static String json(Object... pairs) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                object.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object.toString();
    }
}

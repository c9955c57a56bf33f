/*
 * Wraps an ad SDK (MobAdManager), a game-center login SDK and Umeng analytics behind one
 * process-wide instance that the constructor registers in mSdk. The constructor reads the ad ids
 * from a metaData array and keeps flags in the "oppoAds" SharedPreferences file; SDK setup runs
 * only once the privacy flag is stored. After init(Activity, container) supplies the activity and
 * banner container, initAd loads the banner, one interstitial kind and the reward video on the UI
 * thread. The inner listener classes update the ready and failed flags that showInterAd and
 * showRewardAd read, and reload each ad after it closes. A background thread may switch all ads
 * off from a remote JSON config.
 */
package com.jallerel.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.nearme.game.sdk.common.util.AppUtil;
import com.jallerel.oppo.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most methods dereference mActivity, so init(Activity, RelativeLayout) must run before initAd,
 * the show methods, the dialogs or the analytics calls.
 */
public class OppoAds {
    /**
     * Holds the most recently constructed instance; getInstance returns null until a constructor
     * has run.
     */
    public static OppoAds mSdk;
    Activity mActivity;

    RelativeLayout mBannerContainer;

    float density;
    Application application;

    public void setVideoCallback(OppoAds.VideoCallBack callback){
        this.videoCallBack=callback;
    }

    /**
     * Set in the constructor and used as the prefix of the remote config key in initSdk.
     */
    public static String PACKAGE_NAME;
    public static int SPLASH_TYPE;
    public static String TARGET_ACTIVITY = "";
    /**
     * Taken from metaData[2].
     */
    public static String splashId;
    public String channel = "";
    int versionCode = -1;
    String pryUrl;
    String usrUrl;
    String versionName = "";
    /**
     * Starts true; only the remote-config thread in initSdk can change it. isAdOpen and
     * isBannerOpen both read it.
     */
    boolean adOpen = true;
    boolean bannerOpen = true;
    boolean removeBanner = false;

    /**
     * When false, initGameCenter initializes the game-center SDK but skips the login call.
     */
    public static boolean IS_APP = true;
    private BannerAd mBannerAd;







    View bannerView;
    final String TAG = "oppoAds";
    boolean isBannerBottom = true;
    private InterstitialAd mInterstitialAd;
    private InterstitialVideoAd mVideoAd;//相当于插屏
    private RewardVideoAd mRewardVideoAd;

    /**
     * Interstitial state shared between showInterAd and both listener classes: Ready is set by
     * onAdReady and cleared on close, LoadFail is set by the (int, String) failure callback and
     * cleared when a later load becomes ready, and Reloading stops showInterAd from starting a
     * second reload while one is pending.
     */
    boolean isInterAdReady = false;
    boolean isInterAdLoadFail = false;
    boolean isInterAdReloading = false;
    boolean isVideoAdReady = false;
    /**
     * Reward-video failure flag, set by load failures and play errors and cleared by a successful
     * load; showRewardAd reloads only while it is true.
     */
    boolean isVideoAdLoadFail = false;

    /**
     * Chosen in the constructor from metaData[4]; decides which interstitial class is loaded,
     * shown and reloaded.
     */
    boolean useVideoInterAd = true;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    String appId;
    String appSecret;
    String bannerId;
    String interId;
    String videoInterId;
    String rewardId;

    /**
     * Receives onVideoFinished from RewardVideoAdListner.onReward; stays null until
     * setVideoCallback is called.
     */
    VideoCallBack videoCallBack;


    /**
     * metaData must have at least six entries: 0 app id, 1 app secret, 2 splash id, 3 banner id, 4
     * interstitial id, 5 reward id. A shorter array throws ArrayIndexOutOfBoundsException before
     * any SDK starts.
     */
    public OppoAds(Application application, String[] metaData, InitCallBack initCallBack) {
        this.application = application;
        this.initCallBack = initCallBack;
        PACKAGE_NAME = application.getPackageName();
        mSdk = this;
        sharedPreferences = application.getSharedPreferences("oppoAds", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        appId = metaData[0];
        appSecret = metaData[1];
        splashId = metaData[2];
        bannerId = metaData[3];

        // a "-" prefix selects the plain interstitial instead of the video one
        if (metaData[4].contains("-")) {
            useVideoInterAd = false;
            interId = metaData[4].substring(metaData[4].indexOf("-") + 1);
        } else {
            useVideoInterAd = true;
            videoInterId = metaData[4];
        }

        rewardId = metaData[5];



        PackageManager packageManager = application.getPackageManager();

        // If the lookup fails versionCode stays -1, and the remote key in initSdk becomes the
        // package name followed by "-1".
        try {
            versionCode = packageManager.getPackageInfo(PACKAGE_NAME, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // channel stays "" when the manifest has no meta-data bundle, and becomes null when the
        // bundle lacks UMENG_CHANNEL, because Bundle.getString returns null for a missing key.
        try {
            ApplicationInfo appInfo = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                channel = appInfo.metaData.getString("UMENG_CHANNEL");
            }
            Log.e(TAG, "channel:" + channel);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // SDK setup waits for the stored privacy flag. setPrivacy only writes that flag and does
        // not call initSdk, so on a first run only the analytics pre-init happens here.
        if (getPrivacy()) {
            initSdk();
        } else {
            UMConfigure.preInit(application, null, null);
        }




    }

    /**
     * Without an InitCallBack, a successful ad SDK init is only logged.
     */
    public OppoAds(Application application, String[] metaData) {
        this(application, metaData, null);
    }

    /**
     * 获取当前进程名
     */
    public static String getProcessName(Application application) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.pid == pid) {
                if (appProcess.processName != null) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }

    /**
     * Stores login_success before login starts, so later init calls skip the permission dialog
     * even if this login fails. mActivity must already be set, because it is the login activity
     * and the toast context.
     */
    public void initGameCenter(String appSecret) {
        editor.putBoolean("login_success", true).apply();
        GameCenterSDK.init(appSecret, application);
        if (IS_APP)
            GameCenterSDK.getInstance().doLogin(mActivity, new ApiCallback() {
                @Override
                public void onSuccess(String result) {
                    log("login success");
                    // Only this success path sets isLoginIn; nothing in the class resets it.
                    isLoginIn = true;
                    GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
                        @Override
                        public void onSuccess(String result) {
                            // The verified-info result is only logged, and only when it parses as
                            // an integer; any other string is silently dropped.
                            try {
                                log("message:" + Integer.parseInt(result));
                            } catch (Exception ignored) {

                            }
                        }

                        @Override
                        public void onFailure(String msg, int code) {
                            log("fail:" + msg);
                        }
                    });
                }

                @Override
                public void onFailure(String msg, int code) {
                    // The toast text means "login failed"; no retry is started.
                    Toast.makeText(mActivity, "登录失败", Toast.LENGTH_LONG).show();
                }
            });
    }

    /**
     * Both callbacks are empty, so the user info fetched here is discarded.
     */
    private void doGetUserInfoByCpClient(String token, String ssoid) {
        GameCenterSDK.getInstance().doGetUserInfo(new ReqUserInfoParam(token, ssoid), new ApiCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(String msg, int code) {
            }
        });
    }

    /**
     * Expects a JSON object with string fields "token" and "ssoid". If either is missing, the
     * JSONException is printed and no user-info request is made.
     */
    public void doGetTokenAndSsoid() {
        GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsObj = new JSONObject(result);
                    String token = jsObj.getString("token");
                    String ssoid = jsObj.getString("ssoid");
                    doGetUserInfoByCpClient(token, ssoid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
            }
        });
    }

    public void rate() {
        GameCenterSDK.getInstance().jumpLeisureSubject();
    }

    public void setPryUrl(String url) {
        pryUrl = url;
    }

    public void setUsrUrl(String url) {
        this.usrUrl = url;
    }

    public String getPryUrl() {
        return pryUrl;
    }

    public String getUsrUrl() {
        return usrUrl;
    }

    boolean isLoginIn = false;

    public boolean isLoginIn() {
        return isLoginIn;
    }

    /**
     * Public and static so it can be replaced before initSdk starts the config thread.
     */
    public static String JSON_URL = "http://203.0.113.50/app/china2.json";

    /**
     * Starts analytics, then the ad SDK, then the remote-config fetch. initCallBack.onSdkInit runs
     * only on ad SDK success; failure is just logged.
     */
    public void initSdk() {
        UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE, "");
        // A return to the app within 60 seconds counts as the same analytics session.
        MobclickAgent.setSessionContinueMillis(60 * 1000);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);




        InitParams params = new InitParams.Builder().setDebug(false).build();
        MobAdManager.getInstance().init(application, appId, params, new IInitListener() {
            @Override
            public void onSuccess() {
                log("IInitListener onSuccess");
                if (initCallBack != null)
                    initCallBack.onSdkInit();
            }

            @Override
            public void onFailed(String msg) {
                log("IInitListener onFailed:" + msg);
            }
        });

        // remote switch: ads stay on only if the config maps package+versionCode to "1"
        new Thread(() -> {
            JSONObject jsonObj;
            // The lines are joined without separators, which JSON parsing tolerates. Any network
            // or parse error returns early and leaves adOpen as it was.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(JSON_URL).openStream()))) {
                String inputLine;
                StringBuffer inputJson = new StringBuffer("");
                while ((inputLine = in.readLine()) != null) {
                    inputJson.append(inputLine);
                }
                jsonObj = new JSONObject(inputJson.toString());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                // Example: package "com.example.game" with versionCode 12 looks up key
                // "com.example.game12". A value of "1" keeps ads on, any other string turns them
                // off, and a missing key throws and leaves adOpen unchanged.
                adOpen = jsonObj.getString(PACKAGE_NAME + versionCode).equals("1");
            } catch (Exception ignored) {
            }

        }).start();

    }


    public static OppoAds getInstance() {
        return mSdk;
    }

    /**
     * Defaults to true when nothing is stored; setPersonal writes with commit, which blocks until
     * the value is saved.
     */
    public boolean getPersonal() {
        return sharedPreferences.getBoolean("personal", true);
    }

    public void setPersonal(boolean personal) {
        editor.putBoolean("personal", personal).commit();
    }


    /**
     * Invoked from the ad SDK's init success callback in initSdk.
     */
    public interface InitCallBack {
        void onSdkInit();
    }

    public interface VideoCallBack {
        void onVideoFinished();
    }


    InitCallBack initCallBack;

    /**
     * The container starts INVISIBLE. With an empty app secret the game-center flow is skipped
     * entirely. Otherwise a stored login_success logs in directly, and a first run shows a
     * confirm-only dialog about phone and storage permissions whose button starts the login.
     */
    public void init(Activity activity, RelativeLayout bannerContainer) {
        mActivity = activity;
        mBannerContainer = bannerContainer;
        bannerContainer.setVisibility(View.INVISIBLE);
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        if (!TextUtils.isEmpty(appSecret)) {
            if (sharedPreferences.getBoolean("login_success", false)) {
                initGameCenter(appSecret);

            } else {
                CommonDialog confirmDialog = new CommonDialog(mActivity)
                        .title("权限申请")
                        .setConfirm("去申请")
                        .hideCancel()
                        .content("由于登录账号以及实名认证防沉迷需要，我们将申请电话权限和存储权限。");
                confirmDialog.setConfirmClick(view -> initGameCenter(appSecret));
                confirmDialog.show();

            }
        }


    }


    /**
     * False until setPrivacy has run; the constructor reads it to decide whether to start the
     * SDKs.
     */
    public boolean getPrivacy() {
        return sharedPreferences.getBoolean("show_privacy", false);
    }

    public void setPrivacy() {
        editor.putBoolean("show_privacy", true).commit();
    }

    public boolean isAdOpen() {

        return adOpen;
    }

    /**
     * A banner counts as enabled only while the remote switch also allows ads.
     */
    public boolean isBannerOpen() {
        return adOpen && bannerOpen;
    }


    /**
     * type 0 opens the user agreement and 1 the privacy policy. Any other value shows the dialog
     * without choosing either page.
     */
    public void showPrivacy(int type) {
        mActivity.runOnUiThread(() -> {
            PrivacyDialog privacyDialog = new PrivacyDialog(mActivity);
            privacyDialog.show();
            if (type == 0) {
                privacyDialog.showUserAgree();
            } else if (type == 1) {
                privacyDialog.showPrivacyAgree();
            }
        });
    }

    public void showFeedback() {
        mActivity.runOnUiThread(() -> {
            CommonDialog commonDialog = new CommonDialog(mActivity);
            commonDialog.showFeedBack();
        });
    }

    /**
     * hasInit makes repeated calls no-ops. The loads run in order banner, interstitial (video or
     * plain, per useVideoInterAd), then reward video, each posted to the UI thread.
     */
    public void initAd() {
        if (hasInit) {
            return;
        }
        hasInit = true;

        initBanner();
        if (useVideoInterAd) {
            loadVideoInter();
        } else {
            loadInter();
        }
        loadRewardVideo();

    }

    boolean hasInit = false;

    /**
     * Both overloads use mActivity as the context, so they need init to have run.
     */
    public void onEvent(String aEvent) {
        MobclickAgent.onEvent(mActivity, aEvent);
    }

    public void onEvent(String aEvent, String aEventData) {
        MobclickAgent.onEvent(mActivity, aEvent, aEventData);
    }

    /**
     * onResume and onPause forward the activity lifecycle to analytics and are meant to be called
     * as a pair.
     */
    public void onResume() {
        MobclickAgent.onResume(mActivity);
    }

    public void onPause() {
        MobclickAgent.onPause(mActivity);
    }

    /**
     * The banner view is created and attached on the UI thread. Its listener only logs, so a
     * failed banner is not retried.
     */
    private void initBanner() {
        mActivity.runOnUiThread(() -> {
            mBannerAd = new BannerAd(mActivity, bannerId);
            mBannerAd.setAdListener(new IBannerAdListener() {
                @Override
                public void onAdReady() {
                    log("banner ready");
                }

                @Override
                public void onAdClose() {
                    log("banner close");
                }

                @Override
                public void onAdShow() {
                    log("banner show");
                }

                @Override
                public void onAdFailed(String msg) {
                    log("banner load fail:" + msg);
                }

                @Override
                public void onAdFailed(int code, String msg) {
                    log("banner load fail2:" + msg);
                }

                @Override
                public void onAdClick() {
                    log("banner click");
                }
            });
            bannerView = mBannerAd.getAdView();

            // If the SDK returns no view nothing is attached, but loadAd still runs.
            if (bannerView != null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                if (isBannerBottom) {
                    // RelativeLayout takes any non-zero value here as true.
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
                } else {
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
                }
                mBannerContainer.addView(bannerView, params);
            }

            mBannerAd.loadAd();
        });
    }

    /**
     * When no banner view exists yet, only the preference is recorded. initBanner reads
     * isBannerBottom, so calling this before initAd sets the first placement.
     */
    public void changeBannerPosition(boolean isBottom) {
        mActivity.runOnUiThread(() -> {
            if (bannerView != null) {
                if (isBannerBottom != isBottom) {
                    // removeAllViews clears every child of the container, not just the banner,
                    // before the banner is re-added with the new alignment.
                    mBannerContainer.removeAllViews();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    if (isBottom) {
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
                    } else {
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
                    }
                    mBannerContainer.addView(bannerView, params);
                }
            }
            isBannerBottom = isBottom;
        });
    }


    /**
     * Each call builds a new ad object with a new listener; onAdClose relies on this to get a
     * fresh ad after each show.
     */
    void loadVideoInter() {
        mActivity.runOnUiThread(() -> {
            mVideoAd = new InterstitialVideoAd(mActivity, videoInterId, new VideoAdListener());
            mVideoAd.loadAd();
        });
    }

    void loadInter() {
        mActivity.runOnUiThread(() -> {
            mInterstitialAd = new InterstitialAd(mActivity, interId);
            mInterstitialAd.setAdListener(new InterAdListener());
            mInterstitialAd.loadAd();
        });
    }

    /**
     * The last show time is persisted, so the one-minute gap in showInterAd also holds across app
     * restarts.
     */
    void setInterLastTime(long time) {
        editor.putLong("INTER_AD_SHOWTIME", time).apply();
    }

    long getInterLastTime() {
        return sharedPreferences.getLong("INTER_AD_SHOWTIME", 0);
    }

    /**
     * Example: last show at 100000 ms and a call at 130000 ms gives 30000 < 60000, so it returns
     * false. Otherwise the result is isInterAdReady as read on the calling thread; the show itself
     * runs in the posted task. runOnUiThread runs that task at once when already on the UI thread.
     */
    public boolean showInterAd() {
        if (!isAdOpen()) {
            return false;
        }
        // at most one interstitial per minute
        if (System.currentTimeMillis() - getInterLastTime() < 60 * 1000) {
            return false;
        }
        mActivity.runOnUiThread(() -> {
            if (isInterAdReady) {
                if (useVideoInterAd)
                    mVideoAd.showAd();
                else
                    mInterstitialAd.showAd();
            } else {
                // After a failed load this starts a fresh load. isInterAdLoadFail stays true, so
                // the listener's onAdReady shows the ad as soon as it arrives. If a load is simply
                // still in flight, or that reload is, nothing happens.
                if (isInterAdLoadFail && !isInterAdReloading) {
                    isInterAdReloading = true;
                    if (useVideoInterAd)
                        loadVideoInter();
                    else
                        loadInter();
                }
            }
        });

        return isInterAdReady;
    }

    /**
     * Each call makes a new reward ad whose fetch times out after 3000 ms.
     */
    void loadRewardVideo() {
        mActivity.runOnUiThread(() -> {
            mRewardVideoAd = new RewardVideoAd(mActivity, rewardId, new RewardVideoAdListner());
            RewardVideoAdParams videoAdParams = new RewardVideoAdParams.Builder()
                    .setFetchTimeout(3000)
                    .build();
            mRewardVideoAd.loadAd(videoAdParams);
        });
    }

    /**
     * The returned value is the readiness checked before the UI task runs. When no ad is ready,
     * the toast ("video not loaded yet, try again later") always shows, and a reload starts only
     * if the last load had failed. Unlike the interstitial, no show happens automatically when
     * that reload completes.
     */
    public boolean showRewardAd() {
        boolean isReady = mRewardVideoAd.isReady();
        mActivity.runOnUiThread(() -> {
            if (mRewardVideoAd.isReady()) {
                isVideoAdLoadFail = false;
                mRewardVideoAd.showAd();
            } else {
                if (isVideoAdLoadFail) {
                    isVideoAdLoadFail = false;
                    loadRewardVideo();
                }
                Toast.makeText(mActivity, "视频还没加载好，请稍后再试!", Toast.LENGTH_SHORT).show();
            }

        });
        return isReady;
    }

    /**
     * Destroys each ad object that exists. The fields are not cleared, so later show calls still
     * reach the destroyed objects.
     */
    public void onDestroy() {
        if (mBannerAd != null)
            mBannerAd.destroyAd();
        if (mInterstitialAd != null)
            mInterstitialAd.destroyAd();
        if (mVideoAd != null)
            mVideoAd.destroyAd();
        if (mRewardVideoAd != null)
            mRewardVideoAd.destroyAd();
    }


    /**
     * Shows the game-center exit prompt. Its callback destroys the ads, shuts down the ad SDK and
     * notifies analytics of the process kill, all before exitGameProcess ends the process.
     */
    public void esc() {
        GameCenterSDK.getInstance().onExit(mActivity, () -> {
            onDestroy();
            MobAdManager.getInstance().exit(mActivity);

            MobclickAgent.onKillProcess(mActivity);
            // 游戏处理退出逻辑
            AppUtil.exitGameProcess(mActivity);
        });


    }

    final void log(String log) {
        Log.d(TAG, log);
    }

    /**
     * Each colored variant shows white text on a background tinted with a color resource.
     */
    public void showRedToast(String content) {
        Toast toast = getToast(mActivity, content, Toast.LENGTH_SHORT,
                Color.WHITE, mActivity.getResources().getColor(R.color.red_light));
        toast.show();
    }

    public void showBlueToast(String content) {
        Toast toast = getToast(mActivity, content, Toast.LENGTH_SHORT,
                Color.WHITE, mActivity.getResources().getColor(R.color.blue_light));
        toast.show();
    }

    public void showYellowToast(String content) {
        Toast toast = getToast(mActivity, content, Toast.LENGTH_SHORT,
                Color.WHITE, mActivity.getResources().getColor(R.color.yellow_light));
        toast.show();
    }

    public void showGreenToast(String content) {
        Toast toast = getToast(mActivity, content, Toast.LENGTH_SHORT,
                Color.WHITE, mActivity.getResources().getColor(R.color.green_light));
        toast.show();
    }

    /**
     * A bgcolor of -1 keeps the frame untinted. Color.WHITE is also -1 as an int, so a white
     * background takes the untinted path. The icon is always hidden.
     */
    public Toast getToast(Context context, String content, int duration, int color, int bgcolor) {
        Toast toast = Toast.makeText(context, "", duration);
        View view = View.inflate(context, R.layout.toast_layout, null);
        ImageView img = view.findViewById(R.id.toast_icon);
        TextView toast_text = view.findViewById(R.id.toast_text);

        if (bgcolor != -1) {
            view.setBackground(getToastDraw(context, bgcolor));
        } else {
            view.setBackground(getToastDraw(context));
        }

        img.setVisibility(View.GONE);
        toast_text.setText(content);
        toast_text.setTextColor(color);
        toast.setView(view);
        return toast;
    }

    static NinePatchDrawable getToastDraw(Context context, int color) {
        NinePatchDrawable draw = getToastDraw(context);
        // SRC_IN replaces the frame's colors with the given color while keeping the frame's alpha
        // shape.
        draw.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return draw;
    }

    static NinePatchDrawable getToastDraw(Context context) {
        // The cast requires toast_frame to be a nine-patch; any other drawable type throws
        // ClassCastException.
        return (NinePatchDrawable) ContextCompat.getDrawable(context, R.drawable.toast_frame);
    }




    /**
     * 显示权限设置提示对话框
     *
     * @param msg 权限提示信息
     */
    public static void showPermissionDialog(Context context, String msg) {
        KingExitDialog exitDialog = new KingExitDialog(context, msg, () -> showPermissionSetting(context));
        exitDialog.show();
    }

    /**
     * 打开系统设置权限窗口
     */
    public static void showPermissionSetting(Context context) {
        String brand = android.os.Build.BRAND;
        if (brand == null) {
            gotoPackageDetailSetting(context);
            return;
        }
        try {
            if (brand.toLowerCase().contains("redmi") || brand.toLowerCase().contains("xiaomi")) {//小米
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter",
                        "com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent.putExtra("extra_pkgname", context.getPackageName());
                context.startActivity(intent);
            } else if (brand.toLowerCase().contains("vivo")) {//vivo
                Intent intent = new Intent();
                intent.setClassName("com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                intent.setAction("secure.intent.action.softPermissionDetail");
                intent.putExtra("packagename", context.getPackageName());
                context.startActivity(intent);
            } else if (brand.toLowerCase().contains("huawei") || brand.toLowerCase().contains("honor")) {//华为
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.huawei.systemmanager",
                        "com.huawei.permissionmanager.ui.MainActivity"));
                context.startActivity(intent);
            } else {
                gotoPackageDetailSetting(context);
            }
        } catch (Exception e) {
            gotoPackageDetailSetting(context);
        }

    }

    /**
     * 跳转应用详情设置窗口
     */
    public static void gotoPackageDetailSetting(Context context) {
        // The "package:" URI points the system details screen at this app.
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName())));
    }

    /**
     * Callbacks for the plain interstitial; VideoAdListener mirrors it for the video interstitial.
     */
    class InterAdListener implements IInterstitialAdListener {

        @Override
        public void onAdReady() {
            isInterAdReady = true;

            // A load that succeeds after a failed one was started by showInterAd, so the ad is
            // shown now. That call still goes through the ad switch and the one-minute gap.
            if (isInterAdLoadFail) {
                isInterAdLoadFail = false;
                showInterAd();
            }


        }

        @Override
        public void onAdClose() {
            log("interAd close");
            isInterAdReady = false;
            // The shown ad is discarded and a new one is loaded, so the next showInterAd can find
            // one ready.
            mInterstitialAd.destroyAd();
            mInterstitialAd = null;
            loadInter();
        }

        @Override
        public void onAdShow() {
            log("interAd show");
            // This timestamp starts the one-minute gap that showInterAd checks.
            setInterLastTime(System.currentTimeMillis());
        }

        @Override
        public void onAdFailed(String msg) {

        }

        @Override
        public void onAdFailed(int code, String msg) {
            isInterAdLoadFail = true;
            // Clearing isInterAdReloading lets the next showInterAd start another reload.
            isInterAdReloading = false;
            log("interAd fail:" + msg);
        }

        @Override
        public void onAdClick() {
            log("interAd click");
        }
    }

    /**
     * Reward video callbacks. Load failures and play errors set isVideoAdLoadFail, and closing the
     * video or its landing page destroys the ad and loads a new one.
     */
    class RewardVideoAdListner implements IRewardVideoAdListener {

        @Override
        public void onAdSuccess() {
            log("video load success");
            isVideoAdLoadFail = false;
        }

        @Override
        public void onAdFailed(String msg) {
            log("video load fail:" + msg);
            isVideoAdLoadFail = true;
        }

        @Override
        public void onAdFailed(int code, String msg) {
            log("video load fail2:" + msg);
            isVideoAdLoadFail = true;
        }

        @Override
        public void onAdClick(long l) {
            log("video click");
        }

        @Override
        public void onVideoPlayStart() {
            log("video start");
        }

        @Override
        public void onVideoPlayComplete() {

        }

        @Override
        public void onVideoPlayError(String msg) {
            log("video play error");
            isVideoAdLoadFail = true;
        }

        @Override
        public void onVideoPlayClose(long l) {
            log("video ad close");
            mRewardVideoAd.destroyAd();
            loadRewardVideo();
        }

        @Override
        public void onLandingPageOpen() {
            log("视频广告落地页打开.");
        }

        @Override
        public void onLandingPageClose() {
            log("video landing page close");
            mRewardVideoAd.destroyAd();
            loadRewardVideo();
        }

        @Override
        public void onReward(Object... objects) {
            log("video onReward");
            // This is the only place videoCallBack fires; with no callback set, the reward is only
            // logged.
            if (videoCallBack != null) {
                videoCallBack.onVideoFinished();
            }
        }
    }

    /**
     * Callbacks for the video interstitial, using the same shared flags and reload-on-close
     * pattern as InterAdListener.
     */
    class VideoAdListener implements IInterstitialVideoAdListener {
        @Override
        public void onVideoPlayComplete() {
            log("interVideoAd Complete");
        }

        @Override
        public void onAdReady() {
            log("interVideoAd ready");
            isInterAdReady = true;
            // As in InterAdListener, a ready ad after a failed load is shown at once through
            // showInterAd, which rechecks the ad switch and the one-minute gap.
            if (isInterAdLoadFail) {
                isInterAdLoadFail = false;
                showInterAd();
            }


        }

        @Override
        public void onAdClose() {
            log("interVideoAd close");
            isInterAdReady = false;
            mVideoAd.destroyAd();
            mVideoAd = null;
            // The shown ad is destroyed and a fresh one is loaded, so isInterAdReady becomes true
            // again only after that load succeeds.
            loadVideoInter();

        }

        @Override
        public void onAdShow() {
            log("interVideoAd show");
            setInterLastTime(System.currentTimeMillis());
        }

        @Override
        public void onAdFailed(String msg) {

        }

        @Override
        public void onAdFailed(int code, String msg) {
            // Only this failure overload sets the flags that showInterAd uses to start a reload.
            isInterAdLoadFail = true;
            isInterAdReloading = false;
            log("interVideoAd fail:" + msg);
        }

        @Override
        public void onAdClick() {
            log("interVideoAd click");
        }
    }
}

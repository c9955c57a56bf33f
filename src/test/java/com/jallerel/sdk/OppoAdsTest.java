/*
 * Robolectric tests that drive OppoAds through its public calls and check the dialogs, toasts,
 * views and log lines under the tags oppoAds, AdSdkStub, GameCenterStub and AnalyticsStub. Before
 * each test a local HTTP server starts on a free port and JSON_URL is pointed at it, so a test
 * picks the remote switch by setting config before it constructs OppoAds. The helpers build state
 * in order: accepted() stores consent and waits for the threads the constructor starts, withAds()
 * adds init() and initAd(), and loggedIn() confirms the permission dialog that the first init()
 * raises.
 */
package com.jallerel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jallerel.oppo.R;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OppoAdsTest {
    /**
     * The tests tie the fifth id to the interstitial placement (see the x-inter2 case) and the
     * sixth to the reward video, whose destroy log names reward1.
     */
    static final String[] IDS = {"app1", "secret1", "splash1", "banner1", "inter1", "reward1"};
    /** The remote switch key: package name and versionCode. */
    static final String KEY = "com.jallerel.oppo1";

    /**
     * Read anew on every request, so a test may change it between constructions; "{}" holds no
     * key, which the other tests show leaves ads on.
     */
    String config = "{}";
    HttpServer server;
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Built with setup(), so it is created, started and resumed before a test hands it to init().
     */
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * JUnit makes a new test instance for each test, so this container starts empty each time; the
     * banner test relies on that for its child count of 1.
     */
    RelativeLayout container = new RelativeLayout(activity);

    @Before
    public void serveConfig() throws IOException {
        // Port 0 lets the system pick a free port, read back below, so these tests never collide
        // with ExampleMain's fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context on "/" answers any path; the body length sent is the byte count of config.
        server.createContext("/", exchange -> {
            byte[] body = config.getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // JSON_URL is static, so it is set afresh before each test to this run's port.
        OppoAds.JSON_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/china2.json";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** A launch after the player accepted privacy: the constructor runs initSdk(), whose switch is awaited. */
    OppoAds accepted(String... ids) throws InterruptedException {
        return accepted(null, ids);
    }

    OppoAds accepted(OppoAds.InitCallBack initCallBack, String... ids) throws InterruptedException {
        // A first instance stores the consent, so the one built next already finds privacy
        // accepted.
        new OppoAds(app, ids).setPrivacy();
        // Any thread missing from this snapshot after construction is joined for up to 5 s, so the
        // switch result is in place before the test asserts; a thread still running after that is
        // left behind and the test goes on.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        OppoAds ads = new OppoAds(app, ids, initCallBack);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                thread.join(5000);
            }
        }
        return ads;
    }

    OppoAds withAds(String... ids) throws InterruptedException {
        OppoAds ads = accepted(ids);
        ads.init(activity, container);
        ads.initAd();
        return ads;
    }

    OppoAds loggedIn() throws InterruptedException {
        OppoAds ads = accepted(IDS);
        ads.init(activity, container);
        // accepted() stored only privacy, so this first init() still raises the permission dialog;
        // confirming it is what logs the player in.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        return ads;
    }

    static List<String> logs(String tag) {
        // ShadowLog keeps every message of the test, so checks search a tag's whole history rather
        // than its latest line.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    // ---- one test a job ----

    @Test
    public void setUpInitsTheSdksOnlyOncePrivacyIsAccepted() throws InterruptedException {
        // Puts UMENG_CHANNEL in the application meta-data before any OppoAds reads it; the test
        // expects channel to take this value.
        Bundle metaData = new Bundle();
        metaData.putString("UMENG_CHANNEL", "store");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        // No consent yet: this instance, its init() and an event must leave neither the init
        // success log nor any analytics event.
        OppoAds first = new OppoAds(app, IDS);
        first.init(activity, container);
        first.onEvent("early");
        assertFalse(logs("oppoAds").contains("IInitListener onSuccess"));
        assertTrue(logs("AnalyticsStub").stream().noneMatch(log -> log.startsWith("event")));

        // A one-element array lets the lambda count calls; the count must come out exactly 1.
        int[] inits = {0};
        OppoAds ads = accepted(() -> inits[0]++, IDS);
        assertEquals(1, inits[0]);
        assertSame(ads, OppoAds.getInstance());
        assertEquals("store", ads.channel);
        assertTrue(logs("oppoAds").contains("IInitListener onSuccess"));
        // Once consent is given, the same event call is recorded, unlike "early" above.
        ads.init(activity, container);
        ads.onEvent("later");
        assertTrue(logs("AnalyticsStub").contains("event later"));
    }

    @Test
    public void remoteSwitchTurnsAdsOffUnlessTheKeyMapsToOne() throws InterruptedException {
        // With this build's key mapped to "0", both switches read false and showInterAd refuses.
        config = "{\"" + KEY + "\":\"0\"}";
        OppoAds off = accepted(IDS);
        assertFalse(off.isAdOpen());
        assertFalse(off.isBannerOpen());
        off.init(activity, container);
        assertFalse(off.showInterAd());

        config = "{\"" + KEY + "\":\"1\"}";
        assertTrue(accepted(IDS).isBannerOpen());
        // Only "0" under KEY turns ads off: a switch naming another key, or a body that is not
        // JSON, leaves them on.
        config = "{\"other1\":\"0\"}";
        assertTrue(accepted(IDS).isAdOpen());
        config = "not json";
        assertTrue(accepted(IDS).isAdOpen());
    }

    @Test
    public void privacyAndPersonalFlagsAreStored() {
        OppoAds ads = new OppoAds(app, IDS);
        // On fresh preferences privacy starts not accepted and personalised ads start on.
        assertFalse(ads.getPrivacy());
        assertTrue(ads.getPersonal());
        ads.setPrivacy();
        ads.setPersonal(false);
        // Both flags are persisted in the preference file "oppoAds", under the keys show_privacy
        // and personal.
        SharedPreferences preferences = app.getSharedPreferences("oppoAds", 0);
        assertTrue(preferences.getBoolean("show_privacy", false));
        assertFalse(preferences.getBoolean("personal", true));
    }

    @Test
    public void privacyDialogShowsTheChosenDocument() {
        OppoAds ads = new OppoAds(app, IDS);
        ads.init(activity, container);
        // These are the URLs PrivacyDialog reads back through getInstance() when a tab is chosen.
        ads.setUsrUrl("file:///android_asset/user.html");
        ads.setPryUrl("file:///android_asset/privacy.html");
        // Index 0 opens on the user tab and 1 on the policy tab; 2 matches neither, so the dialog
        // shows with no tab selected and nothing loaded.
        ads.showPrivacy(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = dialog.findViewById(R.id.privacy_web);
        assertTrue(dialog.findViewById(R.id.privacy_user_tab).isSelected());
        assertEquals("file:///android_asset/user.html", shadowOf(web).getLastLoadedUrl());
        // A tab click moves the selection and reloads the WebView inside the same dialog.
        dialog.findViewById(R.id.privacy_policy_tab).performClick();
        assertFalse(dialog.findViewById(R.id.privacy_user_tab).isSelected());
        assertEquals("file:///android_asset/privacy.html", shadowOf(web).getLastLoadedUrl());
        dialog.findViewById(R.id.privacy_close).performClick();
        assertFalse(dialog.isShowing());

        ads.showPrivacy(1);
        assertEquals("file:///android_asset/privacy.html",
                shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.privacy_web)).getLastLoadedUrl());
        ads.showPrivacy(2);
        Dialog neither = ShadowDialog.getLatestDialog();
        assertTrue(neither.isShowing());
        assertFalse(neither.findViewById(R.id.privacy_policy_tab).isSelected());
        assertNull(shadowOf((WebView) neither.findViewById(R.id.privacy_web)).getLastLoadedUrl());
    }

    @Test
    public void firstInitAsksPermissionThenLaterInitsLogInStraightAway() throws InterruptedException {
        // The first init() on fresh preferences raises the permission dialog, and login waits
        // until its confirm is clicked.
        OppoAds ads = new OppoAds(app, IDS);
        ads.init(activity, container);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("权限申请", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertFalse(ads.isLoginIn());
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(ads.isLoginIn());
        // After the confirm, the oppoAds log holds a line of the form message:<number>.
        assertTrue(logs("oppoAds").stream().anyMatch(log -> log.matches("message:\\d+")));

        // A second instance over the same preferences logs in at init() with no dialog, so the
        // shown-dialog count stays 1.
        OppoAds later = new OppoAds(app, IDS);
        later.init(activity, container);
        assertTrue(later.isLoginIn());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void tokenAndSsoidLeadToTheUserInfo() throws InterruptedException {
        // Needs a logged-in instance; the GameCenterStub log then holds a user info line starting
        // with a JSON brace.
        loggedIn().doGetTokenAndSsoid();
        assertTrue(logs("GameCenterStub").stream().anyMatch(log -> log.startsWith("user info {")));
    }

    @Test
    public void rateOpensTheLeisurePage() throws InterruptedException {
        // Checked only through the log line that a logged-in rate() leaves.
        loggedIn().rate();
        assertTrue(logs("GameCenterStub").contains("jump to the game center's leisure page"));
    }

    @Test
    public void bannerLoadsIntoTheContainerAtTheChosenSide() throws InterruptedException {
        // initAd() adds exactly one banner view to the container, aligned to the bottom by
        // default.
        OppoAds ads = withAds(IDS);
        assertEquals(1, container.getChildCount());
        View banner = container.getChildAt(0);
        assertTrue(rules(banner)[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);
        assertTrue(logs("oppoAds").contains("banner show"));
        // Passing false moves the same view to the top and clears the bottom rule, instead of
        // adding a second view.
        ads.changeBannerPosition(false);
        assertSame(banner, container.getChildAt(0));
        assertTrue(rules(banner)[RelativeLayout.ALIGN_PARENT_TOP] != 0);
        assertEquals(0, rules(banner)[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    static int[] rules(View view) {
        // getRules() has one slot per rule verb, indexed by RelativeLayout constants; a non-zero
        // slot means the rule is set.
        return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules();
    }

    @Test
    public void interstitialShowsAtMostOnceAMinute() throws InterruptedException {
        OppoAds ads = withAds(IDS);
        // The first show succeeds and the next ad is ready again at once, yet a second show is
        // refused: isInterAdReady is true while showInterAd returns false, and only one show line
        // is logged.
        assertTrue(ads.showInterAd());
        assertTrue(logs("oppoAds").contains("interVideoAd close"));
        assertTrue(ads.isInterAdReady);
        assertFalse(ads.showInterAd());
        assertEquals(1, logs("oppoAds").stream().filter("interVideoAd show"::equals).count());
    }

    @Test
    public void rewardVideoCallsBackOnReward() throws InterruptedException {
        OppoAds ads = withAds(IDS);
        int[] rewards = {0};
        // Each completed reward video runs the callback once, and a fresh video is ready for the
        // second call.
        ads.setVideoCallback(() -> rewards[0]++);
        assertTrue(ads.showRewardAd());
        assertEquals(1, rewards[0]);
        assertTrue(ads.showRewardAd());
        assertEquals(2, rewards[0]);
    }

    @Test
    public void analyticsRecordsEventsAndSessions() throws InterruptedException {
        OppoAds ads = withAds(IDS);
        // onResume starts a numbered session and onPause logs pause; a one-argument event logs its
        // name, a two-argument one name=value.
        ads.onResume();
        ads.onEvent("level_start");
        ads.onEvent("level_end", "3");
        ads.onPause();
        List<String> logs = logs("AnalyticsStub");
        assertTrue(logs.stream().anyMatch(log -> log.matches("session \\d+ start")));
        assertTrue(logs.contains("event level_start"));
        assertTrue(logs.contains("event level_end=3"));
        assertTrue(logs.contains("pause"));
    }

    @Test
    public void toastsShowTheTextOnATintedNinePatch() {
        OppoAds ads = new OppoAds(app, IDS);
        ads.init(activity, container);
        // The show methods and colours are paired by index, so these two lists must stay in the
        // same order.
        List<Consumer<String>> shows = List.of(ads::showRedToast, ads::showBlueToast, ads::showYellowToast, ads::showGreenToast);
        int[] colors = {R.color.red_light, R.color.blue_light, R.color.yellow_light, R.color.green_light};
        for (int i = 0; i < colors.length; i++) {
            shows.get(i).accept("hello " + i);
            View view = ShadowToast.getLatestToast().getView();
            TextView text = view.findViewById(R.id.toast_text);
            assertEquals("hello " + i, text.getText().toString());
            // Each toast shows white text, hides its icon and tints its nine-patch background with
            // SRC_IN in the paired light colour.
            assertEquals(Color.WHITE, text.getCurrentTextColor());
            assertEquals(View.GONE, view.findViewById(R.id.toast_icon).getVisibility());
            assertEquals(new PorterDuffColorFilter(app.getColor(colors[i]), PorterDuff.Mode.SRC_IN),
                    ((NinePatchDrawable) view.getBackground()).getPaint().getColorFilter());
        }
        // getToast with explicit colours is expected to leave the background untinted.
        Drawable plain = ads.getToast(activity, "x", Toast.LENGTH_SHORT, Color.BLACK, Color.WHITE).getView().getBackground();
        assertNull(((NinePatchDrawable) plain).getPaint().getColorFilter());
    }

    @Test
    public void feedbackRefusesEmptyTextAndRecordsTheRest() throws InterruptedException {
        OppoAds ads = withAds(IDS);
        ads.showFeedback();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View confirm = dialog.findViewById(R.id.dialog_confirm);
        // A confirm on an empty field leaves the dialog open and shows the empty-input toast.
        confirm.performClick();
        assertTrue(dialog.isShowing());
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.dialog_input)).setText("more levels");
        confirm.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("感谢您的反馈！", ShadowToast.getTextOfLatestToast());
        // The text reaches analytics as the feedback event, logged in name=value form.
        assertTrue(logs("AnalyticsStub").contains("event feedback=more levels"));
    }

    @Test
    public void permissionPromptOpensTheAppDetails() {
        // Static: it needs only an activity, and no OppoAds instance is built here.
        OppoAds.showPermissionDialog(activity, "需要存储权限");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("需要存储权限", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        TextView confirm = dialog.findViewById(R.id.dialog_confirm);
        assertEquals("去设置", confirm.getText().toString());
        confirm.performClick();
        assertFalse(dialog.isShowing());
        // The confirm opens the system application details screen, with this package as a package:
        // URI.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.jallerel.oppo", intent.getDataString());
    }

    @Test
    public void escDestroysAdsEndsAnalyticsAndKillsTheProcess() throws InterruptedException {
        OppoAds ads = withAds(IDS);
        ads.onResume();
        // esc() is expected to destroy the reward ad, exit the ad SDK, end the analytics session,
        // finish the activity and kill this process; ShadowProcess records the kill rather than
        // ending the JVM.
        ads.esc();
        assertTrue(logs("AdSdkStub").contains("RewardVideoAd reward1: destroyed"));
        assertTrue(logs("AdSdkStub").contains("exit"));
        assertTrue(logs("AnalyticsStub").stream().anyMatch(log -> log.matches("session \\d+ end")));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void processNameIsThisProcesses() {
        // Under Robolectric the single process is named after the package.
        assertEquals(app.getPackageName(), OppoAds.getProcessName(app));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void dashPrefixPicksThePlainInterstitial() throws InterruptedException {
        // A dash in the interstitial id selects the plain interstitial, with the part after the
        // dash as its id (x-inter2 gives inter2), and its close logs interAd close, not
        // interVideoAd close.
        OppoAds ads = withAds("app1", "secret1", "splash1", "banner1", "x-inter2", "reward1");
        assertTrue(ads.showInterAd());
        assertTrue(logs("AdSdkStub").contains("InterstitialAd inter2: shown"));
        assertTrue(logs("oppoAds").contains("interAd close"));
    }

    @Test
    public void failedLoadsReloadOnTheNextShow() throws InterruptedException {
        OppoAds ads = new OppoAds(app, IDS);
        ads.init(activity, container);
        ads.initAd(); // before the ad SDK is initialised: every load fails
        int[] rewards = {0};
        ads.setVideoCallback(() -> rewards[0]++);
        // Consent and initSdk() come after the failed loads, so ads can only load from here on.
        ads.setPrivacy();
        ads.initSdk();

        // The show call still logs interVideoAd show, though its earlier load failed.
        ads.showInterAd();
        assertTrue(logs("oppoAds").contains("interVideoAd show"));
        // The failed reward load makes the first call return false with the not-loaded toast; per
        // the test name that call reloads, so the second call succeeds and rewards once.
        assertFalse(ads.showRewardAd());
        assertEquals("视频还没加载好，请稍后再试!", ShadowToast.getTextOfLatestToast());
        assertTrue(ads.showRewardAd());
        assertEquals(1, rewards[0]);
    }

    @Test
    public void loginFailsWithAnEmptySecret() {
        OppoAds ads = new OppoAds(app, IDS);
        ads.init(activity, container);
        // Called directly with an empty secret, login fails: the instance stays logged out and a
        // failure toast is shown.
        ads.initGameCenter("");
        assertFalse(ads.isLoginIn());
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionSettingOpensTheBrandsScreen() {
        // Each brand string set here leads to a different settings screen, told apart by action or
        // component package.
        ShadowBuild.setBrand("Redmi");
        OppoAds.showPermissionSetting(activity);
        assertEquals("miui.intent.action.APP_PERM_EDITOR", shadowOf(activity).getNextStartedActivity().getAction());
        ShadowBuild.setBrand("vivo");
        OppoAds.showPermissionSetting(activity);
        assertEquals("com.vivo.permissionmanager", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        ShadowBuild.setBrand("HONOR");
        OppoAds.showPermissionSetting(activity);
        assertEquals("com.huawei.systemmanager", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        // A null brand falls back to the standard application details action.
        ShadowBuild.setBrand(null);
        OppoAds.showPermissionSetting(activity);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}

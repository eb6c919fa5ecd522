/*
 * Robolectric tests drive AppActivity through its static bridge methods and judge it by two log
 * tags: scripts logged under Cocos2dxJavascriptJavaBridge and the SDK's messages logged under
 * ShunChenSDK. Dialogs the SDK shows are answered by pressing their buttons, and the main looper
 * is idled before each check so that posted work has run. Every test starts from a freshly
 * launched activity with the static isInit flag cleared, and the default locale is put back
 * afterwards because deviceFacts changes it. SDK results such as logout or an init failure are
 * fired straight into the callback the SDK holds.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.shunchen.rh.sdk.aa.ShunChenVSDK;
import com.shunchen.rh.sdk.i.IShunChenOverallCallInter;
import com.sun.net.httpserver.HttpServer;
import com.taptap.sdk.R;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(org.robolectric.RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Every script the tests expect begins with this prefix, so a check reads SCRIPT +
     * "adOnReward()" and the like.
     */
    private static final String SCRIPT = "window.SdkManager.Instance.";
    /**
     * JUnit makes a new instance for each test, so this holds the locale from before that test's
     * body runs, and restoreLocale can undo Locale.setDefault.
     */
    private final Locale locale = Locale.getDefault();
    private AppActivity activity;

    @Before
    public void launch() {
        // isInit is static, so it outlives any one activity; it is cleared before each launch so
        // every test begins from the same starting state.
        ReflectionHelpers.setStaticField(AppActivity.class, "isInit", false);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Keeps only the message text of each entry under the tag, in the order it was logged; level
     * and throwable are dropped.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static List<String> scripts() {
        // Idling first runs anything still queued on the main thread, so scripts sent from posted
        // work are in the log before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    private static List<String> sdkLog() {
        return logs("ShunChenSDK");
    }

    /**
     * Returns the latest SDK message that starts with prefix, or null when none does; each later
     * match overwrites the one before, so a repeated report yields the newest.
     */
    private static String lastSdkLog(String prefix) {
        String found = null;
        for (String message : sdkLog()) {
            if (message.startsWith(prefix)) {
                found = message;
            }
        }
        return found;
    }

    private static void click(int button) {
        // button is a DialogInterface.BUTTON_* constant for the newest dialog; idling afterwards
        // lets the button's listener, and anything it posts, finish before the caller checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static IShunChenOverallCallInter sdkCallback() {
        // Reads the SDK's private overallCall field, the callback the game gave it, so a test can
        // deliver SDK results by hand.
        return ReflectionHelpers.getField(ShunChenVSDK.getInstance(), "overallCall");
    }

    @Test
    public void launchShowsFocusedGameViewAndInitsSdk() {
        // The GL surface must be the first child of the content view, and must hold focus with the
        // screen kept on.
        assertSame(activity.getGLSurfaceView(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(activity.getGLSurfaceView().isFocused());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // On the first launch isFirst is true, and the isFirstRun entry in the "punk" preferences
        // has already been stored as false.
        assertTrue((Boolean) ReflectionHelpers.getField(activity, "isFirst"));
        assertFalse(activity.getSharedPreferences("punk", Context.MODE_PRIVATE).getBoolean("isFirstRun", true));
        List<String> sdk = sdkLog();
        // The SDK's init message must come before its onCreate lifecycle message.
        assertTrue(sdk.indexOf("init") < sdk.indexOf("lifecycle: onCreate"));

        // A second activity that is not its task's root must leave AppActivity.app pointing at the
        // first activity.
        ActivityController<AppActivity> notRoot = Robolectric.buildActivity(AppActivity.class);
        shadowOf(notRoot.get()).setIsTaskRoot(false);
        notRoot.setup();
        assertSame(activity, AppActivity.app);

        // Launched after isFirstRun has been stored as false, this activity must see isFirst as
        // false.
        AppActivity second = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertFalse((Boolean) ReflectionHelpers.getField(second, "isFirst"));
    }

    @Test
    public void initSdkSuccessFollowsBothScriptAndSdkInEitherOrder() {
        // Launch already ran the SDK's init, which reports success at once, yet no script may go
        // out before the script side calls initSdk.
        assertTrue(scripts().isEmpty());
        AppActivity.initSdk();
        assertEquals(List.of(SCRIPT + "initSdkSuccess()"), scripts());

        // Clearing both flags replays the other order: the script asks first, and initSdkSuccess()
        // must wait for the SDK's success code 1.
        ShadowLog.reset();
        ReflectionHelpers.setStaticField(AppActivity.class, "sdkIsInit", false);
        ReflectionHelpers.setStaticField(AppActivity.class, "isInit", false);
        AppActivity.initSdk();
        assertTrue(scripts().isEmpty());
        sdkCallback().onCallResult(1, "init success");
        assertEquals(List.of(SCRIPT + "initSdkSuccess()"), scripts());
    }

    @Test
    public void sdkInitFailureRunsInitAndOnCreateAgain() {
        ShadowLog.reset();
        // Code 2 is a failure; idling 3 seconds of looper time lets a delayed retry run, so the
        // first three SDK messages must be the echo, the result line and a new init, and an
        // onCreate must follow later.
        sdkCallback().onCallResult(2, "init failed");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("->>>: init failed", "result info:初始化失败:init failed", "init"), sdkLog().subList(0, 3));
        assertTrue(sdkLog().contains("lifecycle: onCreate"));
    }

    @Test
    public void loginKeepsTheAccountForScriptAndAds() {
        AppActivity.onLogin();
        click(DialogInterface.BUTTON_POSITIVE);
        // Both ids must be word characters and the third argument the literal 1; group 1 is the
        // account id, which onPlayAd must then pass to ShowAD as suid.
        Matcher login = Pattern.compile(Pattern.quote(SCRIPT + "loginSdkSuccess('") + "(\\w+)','(\\w+)',1\\)")
                .matcher(scripts().get(0));
        assertTrue(login.matches());

        AppActivity.onPlayAd("ad-1", "7", "chest");
        assertEquals("ShowAD: adOrderId=ad-1, suid=" + login.group(1) + ", sceneId=7", lastSdkLog("ShowAD"));
        // Watched reports success for the ad, which must become adOnReward() as the second script.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(SCRIPT + "adOnReward()", scripts().get(1));
    }

    @Test
    public void cancelledLoginTellsTheScript() {
        AppActivity.onLogin();
        // Cancel in the sign-in dialog sends an unsuccessful login result, which must become
        // loginSdkFailure().
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of(SCRIPT + "loginSdkFailure()"), scripts());
    }

    @Test
    public void closedOrFailedAdIsSkipped() {
        // Close and Failed, the other two outcomes of the ad dialog, must each give one
        // adOnSkip().
        AppActivity.onPlayAd("ad-2", "1", "shop");
        click(DialogInterface.BUTTON_NEGATIVE);
        AppActivity.onPlayAd("ad-3", "1", "shop");
        click(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(List.of(SCRIPT + "adOnSkip()", SCRIPT + "adOnSkip()"), scripts());
    }

    @Test
    public void startPayHandsTheOrderToSdkPay() {
        String role = "{\"roleId\":\"r9\",\"userLv\":12,\"roleName\":\"Ann\",\"serverId\":\"s1\",\"serverName\":\"One\"}";
        // This order has no orderId and a numeric price, and no pay call may be logged for it; the
        // next order adds orderId and sends price as the string "600".
        AppActivity.startPay(role, "{\"price\":600,\"goodsId\":\"g1\",\"goodsName\":\"Gems\",\"goodsDesc\":\"60 gems\"}");
        assertNull(lastSdkLog("pay: "));

        AppActivity.startPay(role, "{\"price\":\"600\",\"goodsId\":\"g1\",\"goodsName\":\"Gems\",\"goodsDesc\":\"60 gems\",\"orderId\":\"o5\"}");
        // Idles so a pay call queued on the main thread has run before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Besides the order's fields, the game must set buyNum 1, vip "0" and an empty extension;
        // the empty values show the game set empty strings, since a null field would print as
        // null.
        assertEquals("pay: orderID=o5, productId=g1, productName=Gems, productDesc=60 gems, price=600, buyNum=1,"
                + " roleId=r9, roleName=Ann, roleLevel=12, serverId=s1, serverName=One, vip=0, extension=",
                lastSdkLog("pay: "));
    }

    @Test
    public void submitExtraDataReportsTheRole() {
        String role = "\"serverId\":3,\"serverName\":\"Three\",\"roleId\":\"r1\",\"roleName\":\"Bo\",\"userLv\":8,"
                + "\"createTime\":\"1700\",\"battleId\":\"b4\",\"power\":\"900\"";
        AppActivity.submitExtraData("{\"key\":3," + role + "}");
        // Without a gold field no report may be logged.
        assertNull(lastSdkLog("submitExtraData"));

        AppActivity.submitExtraData("{\"key\":3," + role + ",\"gold\":50}");
        // gold becomes moneyNum, createTime becomes mroleCTime and battleId becomes mainLevels;
        // suid, username and the other empty fields print nothing, so the game set them to empty
        // strings rather than leaving them null.
        assertEquals("submitExtraData: dataType=3, suid=, username=, serverID=3, serverName=Three, roleID=r1,"
                + " roleName=Bo, roleLevel=8, moneyNum=50, roleGameName=, others=0, gameName=超级猎手,"
                + " mroleCTime=1700, roleLevelMTime=, mainLevels=b4, taskProgress=, power=900",
                lastSdkLog("submitExtraData"));
    }

    @Test
    public void backKeyAsksSdkExitAndConfirmingReportsQuit() {
        // A key other than back must not be consumed and must open no dialog; the null check
        // passes only because no dialog was shown earlier in this test.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Quit in the SDK's exit dialog finishes the activity, and the game must have sent a role
        // report with dataType 5 by then.
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(lastSdkLog("submitExtraData").startsWith("submitExtraData: dataType=5,"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutAndAccountSwitchGoBackToLogo() {
        // Both logout and an account switch must send the script back to the logo, once each.
        sdkCallback().onLogout();
        sdkCallback().onSwitchoverAccount();
        assertEquals(List.of(SCRIPT + "onBackToLogo()", SCRIPT + "onBackToLogo()"), scripts());
    }

    @Test
    public void lifecycleIsHandedToSdk() {
        // A second activity is used so that ShadowLog.reset can drop the launch messages; each
        // transition must reach the SDK exactly once, in order, and restart yields onRestart and
        // then onStart.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        ShadowLog.reset();
        controller.pause().stop().restart().resume().pause().stop().destroy();
        assertEquals(List.of("onPause", "onStop", "onRestart", "onStart", "onResume", "onPause", "onStop", "onDestroy"),
                sdkLog().stream().map(m -> m.replace("lifecycle: ", "")).toList());
    }

    @Test
    public void sendAppMsgToServerPostsSignedReport() throws Exception {
        // Port 0 lets the system pick a free port; the future completes with the first request's
        // body, so the test can wait for a post sent in the background.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        CompletableFuture<String> body = new CompletableFuture<>();
        server.createContext("/statistics", exchange -> {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            body.complete(text);
        });
        server.start();
        try {
            // A call made while url is empty; the report checked below must come from the second
            // call, with status 3.
            ReflectionHelpers.setField(activity, "url", "");
            AppActivity.sendAppMsgToServer(9, "ignored");
            ReflectionHelpers.setField(activity, "url", "http://127.0.0.1:" + server.getAddress().getPort() + "/statistics");
            AppActivity.sendAppMsgToServer(3, "");

            // Waits up to 20 seconds for the post to arrive.
            JSONObject report = new JSONObject(body.get(20, TimeUnit.SECONDS));
            String msg = report.getString("msg");
            // msg is JSON text itself, an array whose first entry names the table appstatu and
            // holds the params.
            JSONObject entry = new JSONArray(msg).getJSONObject(0);
            assertEquals("appstatu", entry.getString("dbname"));
            JSONObject params = entry.getJSONObject("params");
            assertEquals(3, params.getInt("appstatu"));
            // An empty crash message must be sent as "0".
            assertEquals("0", params.getString("crashmsg"));
            assertEquals(android.os.Build.MODEL, params.getString("model"));
            StringBuilder md5 = new StringBuilder();
            // The md5 field must be the MD5 of msg followed by "aa"; %02x on a boxed byte prints
            // its unsigned value, so a byte of -1 gives ff here without masking.
            for (byte b : MessageDigest.getInstance("MD5").digest((msg + "aa").getBytes(StandardCharsets.UTF_8))) {
                md5.append(String.format("%02x", b));
            }
            assertEquals(md5.toString(), report.getString("md5"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void cleanFilesRemovesHotUpdate() throws Exception {
        File files = activity.getFilesDir();
        // The src tree, even with files inside, and project.hotfix must be removed, while an
        // unrelated file in the same folder stays.
        new File(files, "src/js").mkdirs();
        new File(files, "src/js/main.js").createNewFile();
        new File(files, "project.hotfix").createNewFile();
        new File(files, "keep.txt").createNewFile();
        AppActivity.cleanFiles();
        assertFalse(new File(files, "src").exists());
        assertFalse(new File(files, "project.hotfix").exists());
        assertTrue(new File(files, "keep.txt").exists());
    }

    @Test
    public void deviceFacts() {
        // zh_TW must give the region code TW, while en_US gives just the language, en.
        Locale.setDefault(new Locale("zh", "TW"));
        assertEquals("TW", AppActivity.getYXLanguage());
        Locale.setDefault(Locale.US);
        assertEquals("en", AppActivity.getYXLanguage());
        assertEquals("com.taptap.sdk", AppActivity.getMyPackageName());
        assertEquals("1.0", AppActivity.getAppVersion());

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // availMem is 3 GiB plus 5 bytes; "3072" shows the result is given in whole MiB with the
        // remainder dropped: 3221225477 / 1048576 = 3072.
        memory.availMem = 3L * 1024 * 1024 * 1024 + 5;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals("3072", AppActivity.getFreeRam());

        // The result must hold three comma-separated fields, the first being the display width in
        // pixels.
        String[] pixels = AppActivity.getWinPixels().split(",");
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, Integer.parseInt(pixels[0]));
        assertEquals(3, pixels.length);

        // The expected core count is the number of entries named cpu followed only by digits under
        // /sys/devices/system/cpu, so entries such as cpufreq or cpuidle are not counted.
        File[] cpus = new File("/sys/devices/system/cpu/").listFiles((dir, name) -> name.matches("cpu\\d+"));
        assertEquals(cpus.length, AppActivity.getNumberOfCPUCores());
        // Only a non-negative value is checked.
        assertTrue(AppActivity.getCPUMaxFreqKHz() >= 0);
    }

    @Test
    public void wifiCountsOnlyWhenFoundBeforeMobile() {
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Between the two checks only the mobile network changes, from connected to disconnected,
        // and the result must go from 0 to 1.
        assertEquals(0, AppActivity.IsWifiConnected());
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(1, AppActivity.IsWifiConnected());
    }

    @Test
    public void showLogToTsEscapesTheMessage() {
        // The text must be wrapped in single quotes with the quote, newline and backslash escaped:
        // it's, a newline, ok and a backslash become it\'s\nok\\ in the script.
        AppActivity.showLogToTs("it's\nok\\");
        assertEquals(List.of(SCRIPT + "showJavaLog('it\\'s\\nok\\\\')"), scripts());
    }

    @Test
    public void copyContentToClipboard() {
        // The copied text must be the first item of the primary clip.
        AppActivity.copyContentToClipboard("invite-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void openCustomerView() {
        // JSON without a type field must start no activity.
        AppActivity.openCustomerView("{\"url\":\"https://help.example/\"}");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With a resolver registered for this view intent, type 2 must start ACTION_VIEW on the
        // url.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example/chat"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);
        AppActivity.openCustomerView("{\"type\":2,\"url\":\"https://help.example/chat\"}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(view.getData(), started.getData());

        // Type 1 must start CustomerService with the unchanged JSON in the msg extra; building
        // that screen from the intent must load the JSON's url in its WebView.
        String json = "{\"type\":1,\"url\":\"https://help.example/form\"}";
        AppActivity.openCustomerView(json);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerService.class.getName(), started.getComponent().getClassName());
        assertEquals(json, started.getStringExtra("msg"));
        CustomerService screen = Robolectric.buildActivity(CustomerService.class, started).setup().get();
        WebView web = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://help.example/form", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void tipsOffersSureAndCancel() {
        // Both ids are just the app name string, as only the buttons are checked: OK and Cancel,
        // and Cancel must close the dialog without finishing the activity.
        activity.tips(R.string.app_name, R.string.app_name);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}

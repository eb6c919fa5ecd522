/*
 * Hosts the game's engine activity and connects script code to the Android platform and a vendor
 * SDK for login, payment, ads, exit handling and role reporting. The public static methods reach
 * the live activity through the static app field, which onCreate sets, so they depend on that
 * having run. Results go back the other way: the callbacks registered in initShunChenSDK move to
 * the main thread, then to the GL thread, and call methods on window.SdkManager.Instance through
 * evalString. Start-up completes only after both initSdk and the SDK's init-success callback have
 * arrived. Most lifecycle overrides forward to the SDK singleton before calling the superclass,
 * and helper methods gather device details and can post a signed status report over HTTP on a
 * background thread.
 */
package org.cocos2dx.javascript;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.EGLConfig;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.shunchen.rh.sdk.aa.ShunChenVSDK;
import com.shunchen.rh.sdk.b.ShunChenChPayBean;
import com.shunchen.rh.sdk.b.ShunChenLoginBean;
import com.shunchen.rh.sdk.b.ShunChenPayParamsBean;
import com.shunchen.rh.sdk.b.ShunChenUserExtraBean;
import com.shunchen.rh.sdk.i.IShunChenOverallCallInter;
import com.shunchen.rh.sdk.p.ShunChenVAD;
import com.shunchen.rh.sdk.p.ShunChenVPay;
import com.shunchen.rh.sdk.p.ShunChenVUser;
import com.shunchen.rh.sdk.u.LogUtils;
import com.taptap.sdk.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Endpoint used by sendPost; sendAppMsgToServer drops the whole report early when this is an
     * empty string.
     */
    private String url = "http://baidu.com:18778/statistics";
    /**
     * Appended to the serialised report before hashing, so the md5 field can only be reproduced by
     * someone who holds the same key.
     */
    private String secretkey = "aa";
    /**
     * Copied from the stored isFirstRun flag in onCreate, so it is true only on the first launch
     * after install or after the app's data is cleared.
     */
    private boolean isFirst = false;
    /**
     * The task-root instance that every static method dereferences; it stays null until onCreate
     * passes the task-root check, so a static call made before then throws NullPointerException.
     */
    static AppActivity app;
    static View loadingView;
    /**
     * Set to KEYCODE_BACK in onKeyDown each time the back key is handed to the SDK's exit flow.
     */
    private int appKeyCode = -1;
    /**
     * Written by the SDK's overall callback: true on code 1 and false on code 2; doSdkSuccess
     * reads it together with isInit.
     */
    private static boolean sdkIsInit;
    /**
     * Set to true by initSdk and never reset in this class.
     */
    private static boolean isInit;

    /**
     * Filled from the login bean after a successful login and empty until then, so ad requests and
     * extra-data reports sent before login carry empty strings.
     */
    private String suid = "";
    private String username = "";
    private int cpu_core = 0;
    private int cpu_hz = 0;
    private int cpu_ram = 0;
    private String gpu = "";

    /**
     * Accepts names made of cpu followed only by digits, such as cpu0 or cpu12, and rejects
     * cpufreq or cpuidle at the first non-digit character; a bare cpu also passes because the
     * digit loop runs zero times.
     */
    private static final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            //regex is slow, so checking char by char.
            if (path.startsWith("cpu")) {
                // Starts at index 3 so the cpu prefix is skipped and only the suffix is checked.
                for (int i = 3; i < path.length(); i++) {
                    if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class builds the GL view here through onCreateView, so getGLSurfaceView below
        // relies on this call coming first.
        super.onCreate(savedInstanceState);
        
        // When this activity is not the root of its task, it stops here without initialising the
        // SDK, and the static app keeps pointing at the task's root instance.
        if (!isTaskRoot()) {
            return;
        }
        app = this;

        getGLSurfaceView().requestFocus();
        // Keeps the display awake for as long as this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // isFirstRun is the only key this code reads or writes in the punk file, and it defaults
        // to true when absent.
        SharedPreferences sharedPreferences = getSharedPreferences("punk", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
        boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);
        this.isFirst = isFirstRun;
        if (isFirstRun) {
            editor.putBoolean("isFirstRun", false);
            // commit writes synchronously, so the false flag is already stored before the SDK
            // starts; on the next launch the default is not used and isFirst becomes false.
            editor.commit();// 提交修改
            System.out.println("第一次运行");
        } else {
            System.out.println("不是第一次运行");
        }

        // The overall callback is registered before init and onCreate so that the init result
        // codes, 1 and 2, have a listener from the start.
        initShunChenSDK();
        ShunChenVSDK.getInstance().init(this);
        ShunChenVSDK.getInstance().onCreate();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);        
        // Arguments are red, green, blue, alpha, depth and stencil bits: an RGB565 surface with no
        // alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    private void initAdSDK() {
        System.out.println("<<<<<<<<<<<<<initAdSDK");
    }
    public static void endMainLoading() {
    }

    @Override
    protected void onResume() {
        // The SDK hook runs before the superclass, the same order used by the other forwarding
        // lifecycle overrides below.
        ShunChenVSDK.getInstance().onResume();
        super.onResume();
    }

    static class RendererUtil implements GLSurfaceView.Renderer {

        public String gl_renderer;
        public String gl_vendor;
        public String gl_version;
        public String gl_extensions;

        @Override
        public void onSurfaceCreated(GL10 gl, javax.microedition.khronos.egl.EGLConfig config) {

        }

        /**
         * Reads the renderer, vendor, version and extension strings from the GL context it is
         * given; this overload takes the android.opengl EGLConfig, not the one in the Renderer
         * interface, so it runs only when called directly.
         */
        public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
            gl_renderer = gl.glGetString(GL10.GL_RENDERER);
            gl_vendor = gl.glGetString(GL10.GL_VENDOR);
            gl_version = gl.glGetString(GL10.GL_VERSION);
            gl_extensions = gl.glGetString(GL10.GL_EXTENSIONS);

            Log.d("suhuazhi", "onSurfaceCreated = " + gl_renderer);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
        }

        @Override
        public void onDrawFrame(GL10 gl) {
        }
    }


    /**
     * Recursively removes the src and res trees and the project.hotfix entry under the app's
     * private files directory; an entry that does not exist is skipped by deleteFilesByDirectory.
     */
    public static void cleanFiles(){
        String docPath = AppActivity.app.getFilesDir().getAbsolutePath();
        File f1 = new File(docPath + "/src");
        File f2 = new File(docPath + "/res");
        File f3 = new File(docPath + "/project.hotfix");
        deleteFilesByDirectory(f1);
        deleteFilesByDirectory(f2);
        deleteFilesByDirectory(f3);
    }

    /**
     * Marks the script side as ready and tries to finish start-up; being static synchronized, it
     * holds the same class lock as doSdkSuccess and the code 1 callback.
     */
    public static synchronized void initSdk() {
        System.out.println("<<<<<<<<<<<<<initSdk");
        isInit = true;
        doSdkSuccess();
    }

    public static void onExit() {
        System.out.println("<<<<<<<<exit");
    }

    /**
     * Both arguments must be JSON objects; getInt and getString throw when a key is missing or of
     * the wrong type, so any missing field ends in the catch with a log line and pay is never
     * called.
     */
    public static void startPay(String roleInfo, String order) {
        try {
            final JSONObject mrole = new JSONObject(roleInfo);
            final JSONObject morder = new JSONObject(order);
            ShunChenPayParamsBean params = new ShunChenPayParamsBean();
            params.setBuyNum(1);// 设置购买数量
            params.setExtension(""); // 自定义参数
            // getInt converts a numeric price to int and drops any fraction, so a price of 6.9 is
            // sent as 6.
            params.setPrice(morder.getInt("price"));// 价格,需要转换成int类型
            params.setProductId(morder.getString("goodsId"));// 游戏商品Id
            params.setProductName(morder.getString("goodsName"));// 商品名字
            params.setProductDesc(morder.getString("goodsDesc"));// 商品描述信息
            params.setRoleId(mrole.getString("roleId"));// 角色ID
            params.setRoleLevel(mrole.getInt("userLv"));// 角色等级
            params.setRoleName(mrole.getString("roleName"));// 角色名字
            params.setServerId(mrole.getString("serverId"));// 所在区服ID
            params.setServerName(mrole.getString("serverName"));// 所在区服名字
            params.setVip("0");// vip等级
            params.setOrderID(morder.getString("orderId"));

            // The SDK payment call is made on the UI thread; params is captured by the Runnable,
            // so it must not be reassigned after this point.
            AppActivity.app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShunChenVPay.getInstance().pay(params);// pay支付
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("支付失败，json解析错误", "error" + e);
        }
    }
    /**
     * Starts an ad for the current suid and returns 0 at once; the outcome arrives later through
     * the listener. Closing and failing both report adOnSkip to the script, and only regSucc
     * reports adOnReward.
     */
    public static int onPlayAd(String adOrderId, String sceneId, String sceneDesc) {
        Log.d("播放广告", "adOrderId：" + adOrderId + ", sceneId:" + sceneId);
        ShunChenVAD.getInstance().ShowAD(adOrderId, app.suid, sceneId, new ShunChenVAD.OnAdListener() {
            @Override
            public void regClose() {
                Log.d("播放广告关闭", "播放广告关闭");
                // Script evaluation is posted to the GL thread, where the engine's script context
                // runs.
                app.runOnGLThread(new Runnable() {
                    @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("window.SdkManager.Instance.adOnSkip()");
                        }
                    });
            }

            @Override
            public void regSucc(String cpOrderID) {
                Log.d("播放广告成功", "cpOrderID：" + cpOrderID);
                app.runOnGLThread(new Runnable() {
                    @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("window.SdkManager.Instance.adOnReward()");
                        }
                    });
            }

            @Override
            public void regfail(String cpOrderID, String failReason) {
                Log.d("播放广告失败", "cpOrderID：" + cpOrderID);
                app.runOnGLThread(new Runnable() {
                    @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("window.SdkManager.Instance.adOnSkip()");
                        }
                    });
            }
        });
        return 0;
    }

    /**
     * Only starts the login UI; the result comes back through onTruthResult in the overall
     * callback, not through a return value.
     */
    public static void onLogin() {
        Log.d("shunchen", "onLogin: ");
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShunChenVUser.getInstance().login();
            }
        });
    }

    public static void onLogoutAccount(final boolean changeLanguage) {
        System.out.println(">>>>>>>>onLogoutAccount");

    }

    /**
     * Only prints and delegates to onLogoutAccount with changeLanguage false; no SDK call is made
     * here.
     */
    public static void onSwitchAccount() {
        System.out.println("<<<<<<onSwitchAccount");
        AppActivity.onLogoutAccount(false);
    }

    public static boolean switchLanguage(String language) {

        return false;
    }

    public static synchronized void doSdkSuccess () {
        Log.d("shunchen", "sdkIsInit: " + sdkIsInit + ", isInit: " + isInit); 
        // Both flags must be set: isInit comes from the script calling initSdk, and sdkIsInit
        // comes from the SDK's init-success callback (code 1). Each flag is set and checked under
        // the class lock, so whichever of the two arrives second fires initSdkSuccess, once, and
        // the order between them, or their threads, does not matter.
        if(sdkIsInit && isInit) {
            app.runOnUiThread(new Runnable() {   // 主线程中要使用 runOnUiThread ，或者在run方法里面使用： if(isDestroyed()) {return;}
                @Override
                public void run() {
                    // The main-thread hop is followed by a GL-thread hop so that evalString runs
                    // on the engine thread no matter which thread reached this point.
                    app.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxJavascriptJavaBridge.evalString("window.SdkManager.Instance.initSdkSuccess()");
                                }
                            });
                }
            });
        }
    }

    public static void doSdkFail () {
        // Every init-failure callback (code 2) runs init and onCreate again three seconds later on
        // the UI thread, and the same callback is still registered, so a device that stays offline
        // retries at that pace and not in a tight loop.
        app.getGLSurfaceView().postDelayed(new Runnable() {
            @Override
            public void run() {
                ShunChenVSDK.getInstance().init(app);
                ShunChenVSDK.getInstance().onCreate();
            }
        }, 3000);
    }

    public static void onAntiAddictionInfo() {
        System.out.println("check :onAntiAddictionInfo");
    }

    public static boolean checkHadLogin() {
        System.out.println("check had login");
        return false;
    }

    /**
     * Builds {msg: "[{params:{...}, time:..., dbname:\"appstatu\"}]", md5: MD5(msg + secretkey)};
     * msg holds the array as a string, so the hash covers exactly the text the server receives in
     * that field.
     */
    public static void sendAppMsgToServer(final int status ,String msg) {
        if (AppActivity.app.url.equals("")) {
            return;
        }

        // A null or empty message becomes "0"; for example sendAppMsgToServer(1, null) sends
        // crashmsg "0".
        final String fmsg = (msg != null && !msg.equals("")) ? msg : "0";

        // The network request runs on a new thread because Android throws
        // NetworkOnMainThreadException for network I/O on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    JSONArray arr = new JSONArray();

                    JSONObject entry = new JSONObject();
                    JSONObject params = new JSONObject();

                    params.put("model", AppActivity.app.getSystemModel());
                    params.put("brand", AppActivity.app.getDeviceBrand());
                    params.put("language", Locale.getDefault().getLanguage());
                    params.put("deviceid", AppActivity.app.getPhoneDeviceId());
                    params.put("appstatu", status);
                    // iswifi is 1 or 0, worked out by IsWifiConnected below.
                    params.put("iswifi", AppActivity.IsWifiConnected());
                    params.put("ip", AppActivity.app.GetNetIp());
                    params.put("crashmsg", fmsg);

                    entry.put("params", params);
                    entry.put("time", System.currentTimeMillis());
                    entry.put("dbname", "appstatu");
                    arr.put(entry);
                    String str = arr.toString();
                    obj.put("msg", str);
                    obj.put("md5", MD5Service.MD5(str + AppActivity.app.secretkey));
                    AppActivity.app.sendPost(obj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void postException(int category, String name, String reason, String stack) {
        postException(category, name, reason, stack, null);
    }

    /**
     * Returns 1 only when the first connected network found is Wi-Fi. The scan stops at the first
     * connected mobile network, so with mobile and Wi-Fi both up, the order from getAllNetworkInfo
     * decides the result. Networks that are not connected, and connected ones of other types, are
     * passed over.
     */
    public static int IsWifiConnected() {
        Context context = AppActivity.app;
        Log.d("youxietag", "getting wifistatus");
        //获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取网络连接管理的对象
        NetworkInfo[] infos = connectivityManager.getAllNetworkInfo();
        int wifistatus = 0;
        for (NetworkInfo networkInfo : infos) {
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                int netType = networkInfo.getType();
                if (netType == ConnectivityManager.TYPE_MOBILE) {//gprs
                    break;
                } else if (netType == ConnectivityManager.TYPE_WIFI) {//wifi
                    wifistatus = 1;
                    break;
                }
            }
        }

        Log.d("youxietag", "wifistatus:" +  wifistatus);
        return wifistatus;
    }

    public static void postException(int category, final String name, final String reason, final String stack, final Map<String, String> extraInfo) {
    }

    /**
     * Looks up this app's own package info; on NameNotFoundException the empty string is returned.
     */
    public static String getMyPackageName() {
        String pkName = "";
        try {
            PackageInfo info = AppActivity.app.getPackageManager().getPackageInfo(AppActivity.app.getPackageName(), 0);
            if (info != null) {
                pkName = info.packageName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pkName;
    }

    /**
     * Returns the manifest's version name, or an empty string when the package lookup fails;
     * versionName itself is null when the manifest declares none.
     */
    public static String getAppVersion() {
        String appVersion = "";
        try {
            PackageInfo info = AppActivity.app.getPackageManager().getPackageInfo(AppActivity.app.getPackageName(), 0);
            if (info != null) {
                appVersion = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    public static void showLogToTs( String msg){
        // escape the message so it stays inside the JS string literal
        final String safeMsg = msg == null ? null
                : msg.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
        // A null msg turns into the text null inside the quotes; for example, a message it's
        // arrives in script as it\'s.
        AppActivity.app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("window.SdkManager.Instance.showJavaLog('"+safeMsg+"')");
                        }
                    });
    }

    /**
     * Depth-first: children are deleted before their directory because File.delete fails on a
     * non-empty directory. When listFiles returns null, for example on an unreadable directory,
     * only the delete of the directory itself is attempted.
     */
    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists()) {
            if (directory.isDirectory() && directory.listFiles()!= null) {
                File[] files = directory.listFiles();

                for (File file : files) {
                    deleteFilesByDirectory(file);
                }
                directory.delete();
            } else {
                directory.delete();
            }
        }
    }

    /**
     * Puts plain text on the system clipboard under the fixed label Label, replacing the current
     * primary clip.
     */
    public static void copyContentToClipboard(String str) {

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clip = ClipData.newPlainText("Label", str);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Expects JSON with an int type. Type 2 with a url opens that URL in any app that handles it;
     * otherwise, including type 2 when nothing resolves the URL, CustomerService opens with the
     * raw JSON as its msg extra. Invalid JSON, a missing type or a type 2 object without url ends
     * in the catch and opens nothing.
     */
    public static void openCustomerView(final String cont) {

        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject obj = new JSONObject(cont);
                            if( obj.getInt("type") == 2)
                            {


                                String url = obj.getString("url");
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // Checking for a matching activity first avoids the
                                // ActivityNotFoundException that startActivity throws when no app
                                // can handle the URI.
                                if (app.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                                    app.startActivity(intent);
                                    System.out.println(url);
                                    return;
                                }
                            }
                            Intent intent = new Intent(AppActivity.app, CustomerService.class);
                            intent.putExtra("msg", cont);
                            AppActivity.app.startActivity(intent);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                    }
                });
            }
        });

    }
    public static void bindMobile ( String info)
    {


    }


    /**
     * Counts entries such as cpu0 to cpu7 under the sysfs cpu directory, which gives 8 while
     * cpufreq and cpuidle are filtered out. listFiles returns null when the directory cannot be
     * read, and that NullPointerException, like a SecurityException, yields 0.
     */
    public static int getNumberOfCPUCores() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            // Gingerbread and older are treated as single core.
            return 1;
        }
        int cores;
        try {
            cores = new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER).length;
        } catch (SecurityException e) {
            cores = 0;
        } catch (NullPointerException e) {
            cores = 0;
        }
        return cores;
    }

    /**
     * Returns the highest cpuinfo_max_freq over all cores, in kHz; a file containing 1804800
     * followed by a newline is read up to the newline and parsed as 1804800. Cores whose file is
     * missing are skipped, and an unparsable value leaves maxFreq unchanged.
     */
    public static int getCPUMaxFreqKHz() {
        int maxFreq = 0;
        try {
            for (int i = 0; i < getNumberOfCPUCores(); i++) {
                String filename =
                        "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
                File cpuInfoMaxFreqFile = new File(filename);
                if (cpuInfoMaxFreqFile.exists()) {
                    byte[] buffer = new byte[128];
                    FileInputStream stream = new FileInputStream(cpuInfoMaxFreqFile);
                    try {
                        stream.read(buffer);
                        int endIndex = 0;
                        //Trim the first number out of the byte buffer.
                        while (buffer[endIndex] >= '0' && buffer[endIndex] <= '9'
                                && endIndex < buffer.length) endIndex++;
                        String str = new String(buffer, 0, endIndex);
                        int freqBound = Integer.parseInt(str);
                        if (freqBound > maxFreq) maxFreq = freqBound;
                    } catch (NumberFormatException e) {
                    } finally {
                        stream.close();
                    }
                }
            }
            // The fallback parses only a leading run of digits from the first 128 bytes of the
            // file; text starting with a letter gives an empty string, parseInt throws, and the
            // catch leaves maxFreq at 0.
            if (maxFreq == 0) { //Fall back to /proc/cpuinfo if individual cores get a 0 CPU frequency.
                byte[] buffer = new byte[128];
                FileInputStream stream = new FileInputStream("/proc/cpuinfo");
                try {
                    stream.read(buffer);
                    int endIndex = 0;
                    //Trim the first number out of the byte buffer.
                    while (buffer[endIndex] >= '0' && buffer[endIndex] <= '9'
                            && endIndex < buffer.length) endIndex++;
                    String str = new String(buffer, 0, endIndex);
                    int freqBound = Integer.parseInt(str);
                    if (freqBound > maxFreq) maxFreq = freqBound;
                } catch (NumberFormatException e) {
                } finally {
                    stream.close();
                }
            }
        } catch (IOException e) {
            // Any failure to open or read a file makes the whole method return 0, even if an
            // earlier core had produced a value.
            maxFreq = 0;
        }
        return maxFreq;
    }
    /**
     * The device ID is read only below Android 10, where getDeviceId is allowed with the
     * phone-state permission; without that permission the SecurityException is caught and the
     * empty string is returned.
     */
    private String getPhoneDeviceId() {
        String deviceId="";
        try{
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                TelephonyManager telephonymanager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = telephonymanager.getDeviceId(); //获取
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }
    /**
     * Parses the first line of meminfo, such as MemTotal: 3882012 kB, and returns the total in MB
     * using integer division: 3882012 / 1024 = 3791. If opening or reading the file fails, 0 is
     * returned.
     */
    private Long getTotalMemory() {
        Long mTotal = 0L;
        FileReader fileReader = null;
        BufferedReader bufferedReader  = null;

        // /proc/meminfo读出的内核信息进行解释
        String path = "/proc/meminfo";
        // 系统内存信息文件
        String content = null;
        String[] array = null;

        try {
            fileReader = new FileReader(path);
            bufferedReader  = new BufferedReader(fileReader , 8192);
            //读取meminfo第一行，系统内存大小
            content = bufferedReader.readLine();

            // Splitting on runs of whitespace puts the label at index 0, the number at index 1 and
            // the unit at index 2.
            array = content.split("\\s+");
            for (String s : array) {
                Log.i((content), s + "\t");
            }
            // /proc/meminfo读出的是KB，除1024换算为MB
            mTotal = (long) (Integer.parseInt(array[1]) / 1024);

            bufferedReader.close();
        } catch (IOException e) {
        }
        return mTotal;
    }
    public static String  getFreeRam() {
        Context context = AppActivity.app;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(outInfo);
        long availMem = outInfo.availMem;
        // availMem is in bytes; two integer divisions give whole megabytes, so 1610612736 bytes
        // becomes "1536".
        long free_ram = availMem / 1024 / 1024;
        return String.valueOf(free_ram);
    }
    public static void eventCloudSdk(String data) throws JSONException {
    }
    /**
     * Always returns an empty JSON object, {}.
     */
    public static String getSomeIds() {
        JSONObject ids = new JSONObject();
        return ids.toString();
    }

    public static String getDevice() {
        return app.getSystemModel();
    }

    public static String getId() {
        return app.getPhoneDeviceId();
    }

    /**
     * Returns the language code, except for Chinese, where the country code is returned instead:
     * zh_TW gives TW, en_US gives en, and a zh locale with no country gives an empty string.
     */
    public static String getYXLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String lan = language;
        if(language.equals("zh")){
            lan = country;
        }
        System.out.println("language: " + language + ", country: " + country + ", lan: " + lan)   ;
        
        return lan;
    }

    public  String GetNetIp(){
        return "";
    }

    /**
     * Blocking POST of param to url, returning nothing; callers must stay off the main thread, as
     * sendAppMsgToServer does. Errors are printed and not retried, and both streams are closed in
     * finally.
     */
    public void sendPost(String param) {
        PrintWriter out = null;
        BufferedReader in = null;
        String result = "";
        try {
            URL realUrl = new URL(app.url);

            URLConnection conn = realUrl.openConnection();
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // 发送POST请求必须设置如下两行
            conn.setDoOutput(true);
            // For an http URL openConnection returns an HttpURLConnection, and enabling output
            // switches its method from GET to POST.
            conn.setDoInput(true);
            // 获取URLConnection对象对应的输出流
            out = new PrintWriter(conn.getOutputStream());

            out.print(param);
            // flush输出流的缓冲
            out.flush();
            // 定义BufferedReader输入流来读取URL的响应
            in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));

            String line;
            while ((line = in.readLine()) != null) {
                // readLine strips line breaks, so a multi-line response is joined into one line.
                result += line;
            }
        } catch (Exception e) {
            System.out.println(e);
            e.printStackTrace();
        } finally {//使用finally块来关闭输出流、输入流
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }


        // Printed whether or not the request succeeded; after a failure result is still empty.
        System.out.println("<<<<post success>>>" + result);
    }

    public String getSystemModel(){
        return android.os.Build.MODEL;
    }

    public  String getDeviceBrand(){
        return android.os.Build.BRAND;
    }

    public String getSystemVersion(){
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * Returns width, height and status-bar height in pixels separated by commas, for example
     * 1080,2340,63; the status-bar value is 0 when the platform has no status_bar_height resource.
     */
    public static String getWinPixels(){
        int w = AppActivity.app.getResources().getDisplayMetrics().widthPixels;
        int h = AppActivity.app.getResources().getDisplayMetrics().heightPixels;
    
        int resourceId = AppActivity.app.getResources().getIdentifier("status_bar_height", "dimen", "android");
        //根据资源ID获取响应的尺寸值
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = AppActivity.app.getResources().getDimensionPixelSize(resourceId);
        }
        return w + "," + h + "," + statusBarHeight;
    }

    /**
     * Registers the single overall callback for SDK events; every handler that does work first
     * moves to the SDK's main thread, and the ones that notify script then post to the GL thread.
     */
    public void initShunChenSDK() {

        ShunChenVSDK.getInstance().setOverallCall(new IShunChenOverallCallInter() {
            @Override
            public void onCallResult(final int code, final String msg) {

                ShunChenVSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.getInstance().d("->>>: " + msg);
                        // Only codes 1 and 2 change state; the other listed codes only log, and
                        // any unlisted code is ignored.
                        switch (code) {
                            case 1:
                                LogUtils.getInstance().d("result info:初始化成功 :" + msg);
                                // Setting the flag and checking both flags happen under the class
                                // lock that initSdk holds, so the two arrivals cannot interleave
                                // between the write and the check.
                                synchronized (AppActivity.class) {
                                    sdkIsInit = true;
                                    AppActivity.doSdkSuccess();
                                }
                                break;
                            case 2:
                                LogUtils.getInstance().d("result info:初始化失败:" + msg);
                                // A failed init clears the flag and schedules another attempt
                                // through doSdkFail.
                                sdkIsInit = false;
                                AppActivity.doSdkFail();
                                break;
                            case 4:
                                LogUtils.getInstance().d("result info:登录成功:" + msg);

                                break;
                            case 5:
                                LogUtils.getInstance().d("result info:登录失败:" + msg);
                                break;
                            case 8:
                                LogUtils.getInstance().d("result info:退出成功:" + msg);
                                break;
                            case 23:
                                LogUtils.getInstance().d("result info:分享成功:" + msg);
                                break;
                            case 24:
                                LogUtils.getInstance().d("result info:分享失败:" + msg);
                                break;
                        }
                    }
                });
            }

            @Override
            public void onLoginCallResult(final String result) {
                ShunChenVSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.getInstance().d("The sdk login result is : SDK 登录成功:" + result);
                    }
                });
            }

            @Override
            public void onTruthResult(final ShunChenLoginBean shunChenLoginBean) {
                ShunChenVSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                         // On success suid and username are stored in the instance fields read
                         // later by onPlayAd, sendExtraData and submitExtraData, then suid and
                         // token are passed to script with the constant 1.
                         if (shunChenLoginBean.isSuc()) {
                             final String token = shunChenLoginBean.getToken();
                             suid = shunChenLoginBean.getSuid();
                             username = shunChenLoginBean.getUsername();
                             LogUtils.getInstance().d("获取Token成功");
                             LogUtils.getInstance().d("获取suid成功:" + suid);
                             LogUtils.getInstance().d("获取username成功:" + username);
                             app.runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Cocos2dxJavascriptJavaBridge.evalString("window.SdkManager.Instance.loginSdkSuccess('"+suid+"','"+token+"',1)");
                                        }
                                    });
                        } else {
                            LogUtils.getInstance().d("获取Token失败");
                            app.runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Cocos2dxJavascriptJavaBridge.evalString("window.SdkManager.Instance.loginSdkFailure()");
                                        }
                                    });
                        }
                    }
                });
            }

            @Override
            public void onPayResult(final ShunChenChPayBean payBean) {
            }

            // Runs when the user confirms leaving in the SDK's exit flow, which onKeyDown starts
            // on the back key; it reports data type 5 with the current suid and username.
            @Override
            public void onAffirmQuit() {
                // CP 可以在这里执行 退出游戏的相关数据上报
                sendExtraData(5);
            }

            @Override
            public void onCancelQuit() {
            }

            @Override
            public void onKeyDowns(int keyCode, KeyEvent keyEvent) {

            }

            // Switching account here and logging out in onLogout both send the script back to its
            // logo screen through onBackToLogo.
            @Override
            public void onSwitchoverAccount() {
                ShunChenVSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.getInstance().i("退出当前游戏界面，切换帐号成功");
                        app.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    app.runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Cocos2dxJavascriptJavaBridge.evalString("window.SdkManager.Instance.onBackToLogo()");
                                        }
                                    });
                                }
                            });
                    }
                });
            }

            @Override
            public void onSwitchoverAccount(String result) {

            }

            @Override
            public void onLogout() {
                ShunChenVSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.getInstance().i("个人中心退出帐号成功");
                        app.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                app.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxJavascriptJavaBridge.evalString("window.SdkManager.Instance.onBackToLogo()");
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Every branch sets the same value it receives, so any int passes through unchanged; for
     * example 7 is sent as 7. Only suid and username are filled besides the type.
     */
    private void sendExtraData(int dataType) {
        ShunChenUserExtraBean extraBean = new ShunChenUserExtraBean();
        switch (dataType) {
            case 1:
                extraBean.setDataType(1);//区服角色信息完善
                break;
            case 2:
                extraBean.setDataType(2);//角色升级
                break;
            case 3:
                extraBean.setDataType(3); //创建角色
                break;
            case 4:
                extraBean.setDataType(4);//进入游戏
                break;
            case 5:
                extraBean.setDataType(5);//退出游戏
                break;
            default:
                extraBean.setDataType(dataType);
                break;
        }
        extraBean.setSuid(suid);
        extraBean.setUsername(username);

        ShunChenVUser.getInstance().submitExtraData(extraBean);
    }

    /**
     * Needs key, serverId, serverName, roleId, roleName, userLv, gold, createTime, battleId and
     * power; a missing key throws JSONException and nothing is submitted.
     */
    public static void submitExtraData(String info) {
        try {
            JSONObject roleInfos = new JSONObject(info);
            ShunChenUserExtraBean extraBean = new ShunChenUserExtraBean();
            switch (roleInfos.getInt("key")) {
                case 1:
                    extraBean.setDataType(1);//区服角色信息完善
                    break;
                case 2:
                    extraBean.setDataType(2);//角色升级
                    break;
                case 3:
                    extraBean.setDataType(3); //创建角色
                    break;
                case 4:
                    extraBean.setDataType(4);//进入游戏
                    break;
                case 5:
                    extraBean.setDataType(5);//退出游戏
                    break;
                default:
                    extraBean.setDataType(roleInfos.getInt("key"));
                    break;
            }
            extraBean.setSuid(app.suid);
            extraBean.setUsername(app.username);
            extraBean.setServerID(roleInfos.getInt("serverId"));
            extraBean.setServerName(roleInfos.getString("serverName"));
            extraBean.setRoleID(roleInfos.getString("roleId"));
            extraBean.setRoleName(roleInfos.getString("roleName"));
            // getString also accepts numbers, so a JSON userLv of 12 is sent as the string "12";
            // in the same way getInt("serverId") accepts a numeric string such as "3".
            extraBean.setRoleLevel(roleInfos.getString("userLv"));//角色等级
            extraBean.setMoneyNum(roleInfos.getInt("gold"));// 角色当前虚拟币余额
            extraBean.setRoleGameName("");// 角色游戏公会名称
            extraBean.setOthers("0");// 角色vip等级
            extraBean.setGameName("超级猎手");// 游戏名称

            extraBean.setMroleCTime(roleInfos.getString("createTime"));// 角色创建时间
            extraBean.setRoleLevelMTime("");// 角色升级时间
            extraBean.setMainLevels(roleInfos.getString("battleId") );// 主线关卡
            extraBean.setTaskProgress("");// 任务进度
            extraBean.setPower(roleInfos.getString("power"));// 角色战力
            ShunChenVUser.getInstance().submitExtraData(extraBean);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("场景上报，json解析错误", "error" + e);
        }
    }

    @Override
    protected void onStart() {
        ShunChenVSDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onRestart() {
        ShunChenVSDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        ShunChenVSDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onPause() {
        ShunChenVSDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        ShunChenVSDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        ShunChenVSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onBackPressed() {
        ShunChenVSDK.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShunChenVSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The SDK sees every key first; the back key is then consumed here and turned into the SDK
        // exit flow, so the superclass never receives it.
        ShunChenVSDK.getInstance().onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 如果是返回键
            app.appKeyCode = keyCode;
            Log.d("onKeyDown:keycode", String.valueOf(keyCode));
            ShunChenVUser.getInstance().exit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ShunChenVSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows a dialog from string resource IDs; confirming finishes the activity and then ends the
     * process with System.exit(0), while cancelling only closes the dialog.
     */
    public void  tips (int title, int msg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(AppActivity.app);
        dialog.setTitle(title)
          .setMessage(msg)
          .setPositiveButton(R.string.app_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppActivity.this.finish();
                System.exit(0);
            }
          })
          .setNegativeButton(R.string.app_cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
          })
          .show();
    }
}

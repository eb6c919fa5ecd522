// Stand-in for the publisher SDK's core, which no registry serves: init keeps the game's activity
// and reports success to the game's callback; the lifecycle calls are taken and only logged.
package com.shunchen.rh.sdk.aa;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.shunchen.rh.sdk.i.IShunChenOverallCallInter;
import com.shunchen.rh.sdk.u.LogUtils;

public class ShunChenVSDK {
    private static final ShunChenVSDK instance = new ShunChenVSDK();
    private IShunChenOverallCallInter overallCall;
    private Activity activity;

    public static ShunChenVSDK getInstance() {
        return instance;
    }

    public void setOverallCall(IShunChenOverallCallInter overallCall) {
        this.overallCall = overallCall;
    }

    public IShunChenOverallCallInter getOverallCall() {
        return overallCall;
    }

    public Activity getActivity() {
        return activity;
    }

    public void init(Activity activity) {
        this.activity = activity;
        LogUtils.getInstance().d("init");
        overallCall.onCallResult(1, "init success");
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void onCreate() {
        lifecycle("onCreate");
    }

    public void onStart() {
        lifecycle("onStart");
    }

    public void onResume() {
        lifecycle("onResume");
    }

    public void onPause() {
        lifecycle("onPause");
    }

    public void onStop() {
        lifecycle("onStop");
    }

    public void onRestart() {
        lifecycle("onRestart");
    }

    public void onDestroy() {
        lifecycle("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        lifecycle("onNewIntent");
    }

    public void onBackPressed() {
        lifecycle("onBackPressed");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        lifecycle("onActivityResult");
    }

    public void onKeyDown(int keyCode, KeyEvent event) {
        lifecycle("onKeyDown " + keyCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        lifecycle("onRequestPermissionsResult");
    }

    private void lifecycle(String name) {
        LogUtils.getInstance().d("lifecycle: " + name);
    }
}

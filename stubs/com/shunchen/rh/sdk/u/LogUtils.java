// Stand-in for the publisher SDK's logger, which no registry serves: it writes to android.util.Log.
package com.shunchen.rh.sdk.u;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "ShunChenSDK";
    private static final LogUtils instance = new LogUtils();

    public static LogUtils getInstance() {
        return instance;
    }

    public void d(String msg) {
        Log.d(TAG, msg);
    }

    public void i(String msg) {
        Log.i(TAG, msg);
    }
}

// Stand-in for the publisher SDK's callback interface, which no registry serves: the methods the
// game implements to hear the SDK's results.
package com.shunchen.rh.sdk.i;

import android.view.KeyEvent;

import com.shunchen.rh.sdk.b.ShunChenChPayBean;
import com.shunchen.rh.sdk.b.ShunChenLoginBean;

public interface IShunChenOverallCallInter {
    void onCallResult(int code, String msg);

    void onLoginCallResult(String result);

    void onTruthResult(ShunChenLoginBean loginBean);

    void onPayResult(ShunChenChPayBean payBean);

    void onAffirmQuit();

    void onCancelQuit();

    void onKeyDowns(int keyCode, KeyEvent keyEvent);

    void onSwitchoverAccount();

    void onSwitchoverAccount(String result);

    void onLogout();
}

// Stand-in for the publisher SDK's sign-in service, which is not rebuilt here: a plain sign-in
// dialog that makes a new account id and token, a quit confirmation, and role reports written to
// the log.
package com.shunchen.rh.sdk.p;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.shunchen.rh.sdk.aa.ShunChenVSDK;
import com.shunchen.rh.sdk.b.ShunChenLoginBean;
import com.shunchen.rh.sdk.b.ShunChenUserExtraBean;
import com.shunchen.rh.sdk.i.IShunChenOverallCallInter;
import com.shunchen.rh.sdk.u.LogUtils;

import java.util.Random;
import java.util.UUID;

public class ShunChenVUser {
    private static final ShunChenVUser instance = new ShunChenVUser();
    private final Random random = new Random();

    public static ShunChenVUser getInstance() {
        return instance;
    }

    public void login() {
        final IShunChenOverallCallInter call = ShunChenVSDK.getInstance().getOverallCall();
        new AlertDialog.Builder(ShunChenVSDK.getInstance().getActivity())
                .setTitle("Sign in")
                .setCancelable(false)
                .setPositiveButton("Sign in", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String suid = String.valueOf(10000000 + random.nextInt(90000000));
                        call.onTruthResult(new ShunChenLoginBean(true, suid, "player" + suid,
                                UUID.randomUUID().toString().replace("-", "")));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        call.onTruthResult(new ShunChenLoginBean(false, "", "", ""));
                    }
                })
                .show();
    }

    public void exit() {
        final IShunChenOverallCallInter call = ShunChenVSDK.getInstance().getOverallCall();
        final Activity activity = ShunChenVSDK.getInstance().getActivity();
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        call.onAffirmQuit();
                        activity.finish();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        call.onCancelQuit();
                    }
                })
                .show();
    }

    public void submitExtraData(ShunChenUserExtraBean extraBean) {
        LogUtils.getInstance().d("submitExtraData: " + extraBean);
    }
}

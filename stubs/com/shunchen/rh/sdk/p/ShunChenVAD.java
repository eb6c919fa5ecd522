// Stand-in for the publisher SDK's rewarded ads, which are not rebuilt here: a plain dialog in place
// of the ad, whose buttons give the three outcomes an ad has.
package com.shunchen.rh.sdk.p;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.shunchen.rh.sdk.aa.ShunChenVSDK;
import com.shunchen.rh.sdk.u.LogUtils;

public class ShunChenVAD {
    private static final ShunChenVAD instance = new ShunChenVAD();

    public interface OnAdListener {
        void regClose();

        void regSucc(String cpOrderID);

        void regfail(String cpOrderID, String failReason);
    }

    public static ShunChenVAD getInstance() {
        return instance;
    }

    public void ShowAD(final String adOrderId, String suid, String sceneId, final OnAdListener listener) {
        LogUtils.getInstance().d("ShowAD: adOrderId=" + adOrderId + ", suid=" + suid + ", sceneId=" + sceneId);
        new AlertDialog.Builder(ShunChenVSDK.getInstance().getActivity())
                .setTitle("Rewarded ad")
                .setCancelable(false)
                .setPositiveButton("Watched", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.regSucc(adOrderId);
                    }
                })
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.regClose();
                    }
                })
                .setNeutralButton("Failed", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.regfail(adOrderId, "no ad to show");
                    }
                })
                .show();
    }
}

// Stand-in for the publisher SDK's billing, which is not rebuilt here: it logs the order it gets and
// answers unpaid; nothing in it answers paid.
package com.shunchen.rh.sdk.p;

import com.shunchen.rh.sdk.aa.ShunChenVSDK;
import com.shunchen.rh.sdk.b.ShunChenChPayBean;
import com.shunchen.rh.sdk.b.ShunChenPayParamsBean;
import com.shunchen.rh.sdk.u.LogUtils;

public class ShunChenVPay {
    private static final ShunChenVPay instance = new ShunChenVPay();

    public static ShunChenVPay getInstance() {
        return instance;
    }

    public void pay(ShunChenPayParamsBean params) {
        LogUtils.getInstance().d("pay: " + params);
        ShunChenVSDK.getInstance().getOverallCall().onPayResult(new ShunChenChPayBean(false));
    }
}

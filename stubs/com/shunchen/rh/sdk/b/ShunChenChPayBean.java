// Stand-in for the publisher SDK's payment result, which no registry serves.
package com.shunchen.rh.sdk.b;

public class ShunChenChPayBean {
    private final boolean suc;

    public ShunChenChPayBean(boolean suc) {
        this.suc = suc;
    }

    public boolean isSuc() {
        return suc;
    }
}

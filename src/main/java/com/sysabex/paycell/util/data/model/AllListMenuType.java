package com.sysabex.paycell.util.data.model;

import java.io.Serializable;

/**
 * Which list the digital-assets all-list page shows: the user's holdings or the market. The flag
 * is true when the list is only browsed ("see all") and false when a row starts a trade.
 */
public abstract class AllListMenuType implements Serializable {
    private boolean flag;

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public static class HoldingsMenuType extends AllListMenuType {
    }

    public static class MarketMenuType extends AllListMenuType {
    }
}

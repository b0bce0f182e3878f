package com.sysabex.paycell.v2.ui_v2.my_payment_methods.adapter;

import java.io.Serializable;

/** An operation of the wallet account (or a notice of the directive area): its kind, title, logo and button text. */
public class WalletTransaction implements Serializable {
    private int type;
    private String title;
    private String logoUrl;
    private String buttonText;

    public WalletTransaction(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getButtonText() {
        return buttonText;
    }
}

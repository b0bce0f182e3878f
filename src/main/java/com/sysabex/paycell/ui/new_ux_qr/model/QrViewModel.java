package com.sysabex.paycell.ui.new_ux_qr.model;

import java.io.Serializable;

/**
 * What a QR page is opened with: the title it shows.
 */
public class QrViewModel implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

package com.sysabex.paycell.ui_new_design.nd_qr_page;

import java.io.Serializable;

/**
 * How the QR page opens: on the scan tab or on the "my QR" tab, whether the quick payment code is
 * live, and the pending time (seconds) of the next check for its payment.
 */
public class NdQrPageBuilder implements Serializable {
    public enum NdQrPageMode {
        QR_SCAN, QR_SHOW
    }

    private final NdQrPageMode mode;
    private final boolean active;
    private Integer checkTime;

    public NdQrPageBuilder(NdQrPageMode mode, boolean active) {
        this.mode = mode;
        this.active = active;
    }

    public NdQrPageMode getMode() {
        return mode;
    }

    public boolean isActive() {
        return active;
    }

    public Integer getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(Integer checkTime) {
        this.checkTime = checkTime;
    }
}

package com.sysabex.paycell.ui_new_design.scan_qr;

import java.io.Serializable;

/**
 * A scanned person QR waiting to be used: the phone number money goes to.
 */
public class ScanQrData implements Serializable {
    private String phoneNumber;

    public ScanQrData(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}

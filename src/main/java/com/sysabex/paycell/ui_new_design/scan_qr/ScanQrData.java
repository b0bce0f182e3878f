package com.sysabex.paycell.ui_new_design.scan_qr;

import java.io.Serializable;

/**
 * What a scanned Paycell QR code carries for a transfer: the receiver's phone number.
 */
public class ScanQrData implements Serializable {
    private final String phoneNumber;

    public ScanQrData(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}

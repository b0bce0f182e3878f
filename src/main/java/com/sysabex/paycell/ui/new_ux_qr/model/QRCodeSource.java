package com.sysabex.paycell.ui.new_ux_qr.model;

/**
 * A QR page opened to scan: where the scanned text goes (back to the screen that asked for it, or
 * on into the payment or transfer it starts).
 */
public class QRCodeSource extends QrViewModel {
    private boolean returnResult;

    public boolean isReturnResult() {
        return returnResult;
    }

    public void setReturnResult(boolean returnResult) {
        this.returnResult = returnResult;
    }
}

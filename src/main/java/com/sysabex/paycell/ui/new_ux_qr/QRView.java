package com.sysabex.paycell.ui.new_ux_qr;

/**
 * The QR scanner page: camera and gallery, and the scanned text handed back to who asked for it.
 */
public interface QRView {
    void openGallery();

    void requestStoragePermission();

    boolean hasStoragePermission();

    void resetScanner();

    void stopScanning();

    void startScanning();

    void pauseContent();

    void resumeContent();

    void showStatus(String status);

    void showTitle(String title);

    void finishWithResult(boolean isSuccess, String text);

    void navigateBack();

    void doDialogBack();
}

package com.sysabex.paycell.ui_new_design.scan_qr;

import com.sysabex.paycell.util.Navigation.ScreenType;

/**
 * The scan tab of the QR page: the camera, the gallery and what it tells its host tab page.
 */
public interface NDScanQrView {
    boolean hasStoragePermission();

    void requestStoragePermission();

    void openGallery();

    void startCameraScanning();

    void resumeScanner();

    void pauseScanner();

    void notifyParentHidden();

    void notifyParentReady();

    void notifyParentResult(boolean success, String errorMessage);

    void showStatusText(String text);

    void onTextReceived(String text);

    void navigate(ScreenType screenType, Object... args);
}

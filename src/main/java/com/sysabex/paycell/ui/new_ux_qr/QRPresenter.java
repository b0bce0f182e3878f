package com.sysabex.paycell.ui.new_ux_qr;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.ui.new_ux_qr.model.QRCodeSource;
import com.sysabex.paycell.util.LocalizedStrings;

import javax.inject.Inject;

/**
 * Scans a QR with the camera or from a gallery image and hands the text back: an unreadable image
 * shows a status and scanning goes on; a read text ends the page with it.
 */
public class QRPresenter extends BasePresenter<QRView> {
    private QRCodeSource source;

    @Inject
    public QRPresenter() {
    }

    public void init(Context context, QRCodeSource qrSource) {
        source = qrSource;
        getView().showTitle(qrSource.getTitle() != null ? qrSource.getTitle() : LocalizedStrings.getString("paycell_qr_scan_title"));
        getView().showStatus(LocalizedStrings.getString("paycell_qr_scan_status_text"));
        getView().startScanning();
    }

    /** Null: no code in the picked image; empty: the image could not be read. */
    public void onQrCodeRead(String text) {
        if (!isViewAttached()) {
            return;
        }
        if (text == null || text.isEmpty()) {
            getView().showStatus(LocalizedStrings.getString("paycell_qr_not_found"));
            getView().resumeContent();
            return;
        }
        getView().pauseContent();
        getView().finishWithResult(true, text);
    }

    public void onGalleryClicked() {
        if (getView().hasStoragePermission()) {
            getView().pauseContent();
            getView().openGallery();
        } else {
            getView().requestStoragePermission();
        }
    }

    public void onStoragePermissionGranted() {
        onGalleryClicked();
    }

    public void onGalleryPickCancelled() {
        getView().resumeContent();
    }

    /** Leaving without a code gives the asking screen an empty result. */
    public void onBackClicked() {
        getView().finishWithResult(false, null);
    }
}

/*
 * loadQrSource runs first: it stores the source, starts the camera and tells the host page the
 * scanner is ready. Each decoded text then goes through onQrTextScanned, which pauses the scanner
 * while the resolveQr call is out and resumes it only on error. Gallery picks use the same pause
 * and resume pairing, and request storage permission first when it is missing. Every view call
 * made from a server callback is guarded by isViewAttached, because the page may have been torn
 * down by the time the answer comes.
 */
package com.sysabex.paycell.ui_new_design.scan_qr;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.ui.new_ux_qr.model.QRCodeSource;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;

import javax.inject.Inject;

/**
 * Turns a scanned or picked QR into the transfer it starts: the server says whose code it is, and
 * the transfer page opens for that person. An unreadable image or a code the server does not know
 * is reported to the page and scanning goes on.
 */
public class NDScanQrPresenter extends BasePresenter<NDScanQrView> {
    private final ApiClient apiClient;
    private QRCodeSource source;
    private boolean torch;

    @Inject
    public NDScanQrPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** The owner of a scanned QR. */
    public static class ResolveQrResponse extends BaseResponse {
        /**
         * Becomes the navigation argument once the code resolves.
         */
        public String msisdn;
    }

    static class ResolveQrRequest extends BaseRequest {
        final String qrText;

        ResolveQrRequest(String qrText) {
            this.qrText = qrText;
        }
    }

    public void loadQrSource(Context context, QRCodeSource qrSource) {
        source = qrSource;
        getView().showStatusText(LocalizedStrings.getString("paycell_qr_scan_status_text"));
        getView().startCameraScanning();
        // Told last, after the camera has started.
        getView().notifyParentReady();
    }

    public void onGalleryClicked() {
        if (getView().hasStoragePermission()) {
            // The camera is paused while the gallery is open; onGalleryPickCancelled resumes it.
            getView().pauseScanner();
            getView().openGallery();
        } else {
            // Once permission is granted, onStoragePermissionGranted calls onGalleryClicked again,
            // which now passes the check and opens the gallery.
            getView().requestStoragePermission();
        }
    }

    public void onStoragePermissionGranted() {
        onGalleryClicked();
    }

    public void onGalleryPickCancelled() {
        getView().resumeScanner();
    }

    public void onTorchSwitchChanged(boolean on) {
        torch = on;
    }

    /** Null or empty: no code could be read. */
    public void onQrTextScanned(String text) {
        if (!isViewAttached()) {
            return;
        }
        // An empty read reports "not found" but leaves the scanner running, so the user can simply
        // aim again.
        if (text == null || text.isEmpty()) {
            getView().notifyParentResult(false, LocalizedStrings.getString("paycell_qr_not_found"));
            return;
        }
        // Paused so that a second code is not resolved while this request is in flight.
        getView().pauseScanner();
        apiClient.call("resolveQr", new ResolveQrRequest(text), ResolveQrResponse.class, new ApiClient.ResponseCallback<ResolveQrResponse>() {
            @Override
            public void onSuccess(ResolveQrResponse response) {
                if (isViewAttached()) {
                    getView().onTextReceived(text);
                    getView().notifyParentResult(true, null);
                    // Opens QR_SCAN with a fresh TransferModel and the resolved phone number; the
                    // scanner stays paused.
                    getView().navigate(ScreenType.QR_SCAN, new TransferModel(), response.msisdn);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().notifyParentResult(false, message);
                    // Resumed only on failure, so scanning carries on after a code the server
                    // rejects.
                    getView().resumeScanner();
                }
            }
        });
    }
}

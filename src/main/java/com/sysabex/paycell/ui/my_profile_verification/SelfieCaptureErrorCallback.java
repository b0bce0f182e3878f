package com.sysabex.paycell.ui.my_profile_verification;

import com.cylatec.samobilecapture.helper.SACaptureSelfieErrorCallback;
import com.cylatec.samobilecapture.helper.SACapturePhotoErrorType;

/** A failed selfie capture is told to the user; the step stays open for another try. */
public class SelfieCaptureErrorCallback implements SACaptureSelfieErrorCallback {
    private final ProfileVerificationFragment fragment;

    public SelfieCaptureErrorCallback(ProfileVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCaptureSelfieError(SACapturePhotoErrorType errorType) {
        if (fragment.isAdded()) {
            fragment.showMessage(fragment.getText("paycell_kyc_selfie_error"), "", false);
        }
    }
}

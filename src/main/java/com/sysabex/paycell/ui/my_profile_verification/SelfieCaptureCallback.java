package com.sysabex.paycell.ui.my_profile_verification;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.cylatec.samobilecapture.helper.SACaptureSelfieCallback;
import com.cylatec.samobilecapture.helper.SAFaceRecognitionResultListener;

/**
 * The capture SDK hands over the selfie; it is compared with the face on the identity card, and
 * the listener hears the answer.
 */
public class SelfieCaptureCallback implements SACaptureSelfieCallback {
    private final ProfileVerificationFragment fragment;

    public SelfieCaptureCallback(ProfileVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCaptureSelfieFaceRecognition(@NonNull byte[] selfieImage, SAFaceRecognitionResultListener resultListener) {
        fragment.getPresenter().setFaceRecognitionListener(resultListener);
        fragment.compareFaces(fragment.faceImageBase64, Base64.encodeToString(selfieImage, Base64.NO_WRAP));
    }
}

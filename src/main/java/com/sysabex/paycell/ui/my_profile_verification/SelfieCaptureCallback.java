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
        // The face of a card captured in an earlier visit is the one the server kept.
        String face = fragment.faceImageBase64.isEmpty() ? fragment.getPresenter().getIdentityDocument() : fragment.faceImageBase64;
        fragment.compareFaces(face, Base64.encodeToString(selfieImage, Base64.NO_WRAP));
    }
}

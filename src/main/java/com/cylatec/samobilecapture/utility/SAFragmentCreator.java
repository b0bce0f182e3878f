package com.cylatec.samobilecapture.utility;

import android.os.Bundle;

import androidx.annotation.IntRange;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.cylatec.samobilecapture.activity.SACapturePhoto;
import com.cylatec.samobilecapture.helper.SACapturePhotoListener;

@Keep
public class SAFragmentCreator {

    /**
     * Create capture fragment capture photo.
     *
     * @param params      the params
     * @param listener    the listener
     * @param requestCode the request code
     * @return the capture photo
     */
    public static SACapturePhoto createCapturePhoto(@NonNull SACapturePhotoParams params, SACapturePhotoListener listener, @IntRange(from = 0) int requestCode) {
        // The arguments bundle carries only the params, under the key "SACapturePhotoParams". The
        // fragment must read them with that same key. The listener and request code are set on the
        // instance instead. The request code must be 0 or greater.
        SACapturePhoto capturePhoto = new SACapturePhoto();
        Bundle bundle = new Bundle();
        //Add passed extra params
        bundle.putParcelable("SACapturePhotoParams", params);
        capturePhoto.setArguments(bundle);
        //Add listener
        capturePhoto.setListener(listener);
        //Add request code
        capturePhoto.setRequestCode(requestCode);
        return capturePhoto;
    }

}

/*
 * Holds the file paths of a selfie and of the screen recording made during the liveness steps, the
 * recording's file type, one encrypted flag for both files, and the nested video result. The byte
 * getters load file contents on demand through SADataLoader, passing it the stored path and flag.
 * The object itself therefore carries only paths, and callers need a Context to get data.
 */
package com.cylatec.samobilecapture.utility;

import android.content.Context;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.cylatec.samobilecapture.helper.SADataLoader;

/**
 * The saved selfie, the record of the screen during the liveness steps and the video result.
 */
@Keep
public class SACaptureSelfieResult extends SAParcel {

    public static final Creator<SACaptureSelfieResult> CREATOR = new SerialCreator<>(SACaptureSelfieResult.class);

    private String selfiePath;
    private String screenRecordPath;
    private String screenRecordFileType;
    private boolean encrypted;
    private SACaptureVideoResult captureVideoResult;

    public SACaptureSelfieResult(String selfiePath, String screenRecordPath, String screenRecordFileType, boolean encrypted, SACaptureVideoResult captureVideoResult) {
        this.selfiePath = selfiePath;
        this.screenRecordPath = screenRecordPath;
        this.screenRecordFileType = screenRecordFileType;
        this.encrypted = encrypted;
        this.captureVideoResult = captureVideoResult;
    }

    /**
     * Each call goes back to the loader and nothing is cached, so repeated calls read the file
     * again.
     */
    public byte[] getSelfieData(@NonNull Context context) { return SADataLoader.loadDataFromDocumentPath(context, selfiePath, encrypted); }

    public byte[] getScreenRecordData(@NonNull Context context) { return SADataLoader.loadDataFromDocumentPath(context, screenRecordPath, encrypted); }

    public String getScreenRecordFileType() { return screenRecordFileType; }

    public SACaptureVideoResult getCaptureVideoResult() { return captureVideoResult; }

    @Override
    public String toString() {
        // Prints paths, file type, flag and the nested result for logging; no file contents are
        // read.
        return "SACaptureSelfieResult{" + "selfiePath=" + selfiePath + ", " + "screenRecordPath=" + screenRecordPath + ", " + "screenRecordFileType=" + screenRecordFileType + ", " + "encrypted=" + encrypted + ", " + "captureVideoResult=" + captureVideoResult + "}";
    }
}

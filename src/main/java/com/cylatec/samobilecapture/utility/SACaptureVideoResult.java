/*
 * Holds the outcome of the video step: whether it ran, the paths and file types of the video and
 * of the sentence audio, and one encrypted flag for both files. The data getters read the files
 * through SADataLoader, using that flag, on every call.
 */
package com.cylatec.samobilecapture.utility;

import android.content.Context;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.cylatec.samobilecapture.helper.SADataLoader;

/**
 * The recorded video and sentence audio; not available when the video step did not run.
 */
@Keep
public class SACaptureVideoResult extends SAParcel {

    public static final Creator<SACaptureVideoResult> CREATOR = new SerialCreator<>(SACaptureVideoResult.class);

    private boolean available;
    private String videoPath;
    private String videoFileType;
    private String audioPath;
    private String audioFileType;
    private boolean encrypted;

    public SACaptureVideoResult(boolean available, String videoPath, String videoFileType, String audioPath, String audioFileType, boolean encrypted) {
        this.available = available;
        this.videoPath = videoPath;
        this.videoFileType = videoFileType;
        this.audioPath = audioPath;
        this.audioFileType = audioFileType;
        this.encrypted = encrypted;
    }

    /**
     * The video and the audio share the single encrypted flag, so both are loaded the same way.
     */
    public byte[] getVideoData(@NonNull Context context) { return SADataLoader.loadDataFromDocumentPath(context, videoPath, encrypted); }

    public byte[] getAudioData(@NonNull Context context) { return SADataLoader.loadDataFromDocumentPath(context, audioPath, encrypted); }

    public boolean isAvailable() { return available; }

    public String getVideoFileType() { return videoFileType; }

    public String getAudioFileType() { return audioFileType; }
}

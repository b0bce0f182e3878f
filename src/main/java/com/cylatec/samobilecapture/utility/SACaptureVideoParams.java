/*
 * Configures the optional video step that follows the selfie: whether it runs, its title and
 * folder, the sentence to say, the record button text, TTS settings, audio format, video quality
 * and face detection while recording. Only enabled has a getter; the other values are set here.
 * The object reaches the capture screen inside SACaptureSelfieParams once it is passed to
 * setCaptureVideoParams there.
 */
package com.cylatec.samobilecapture.utility;

import android.content.Context;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.cylatec.samobilecapture.helper.SAAudioFormat;
import com.cylatec.samobilecapture.helper.SAVideoQuality;

/**
 * The optional video step after the selfie: a sentence to say on camera.
 */
@Keep
public class SACaptureVideoParams extends SAParcel {

    public static final Creator<SACaptureVideoParams> CREATOR = new SerialCreator<>(SACaptureVideoParams.class);

    /**
     * False on a new instance, so the object describes no video step until setEnabled(true) is
     * called.
     */
    private boolean enabled;
    private String videoNavBarTitle;
    private String folderNameForVideo;
    private String desiredSentence;
    private String recordButtonDescription;
    private SATTSParams ttsParams;
    /**
     * WAV audio and standard video quality are the defaults. Title, folder, sentence, button text
     * and TTS params all start null.
     */
    private SAAudioFormat audioFormat = SAAudioFormat.WAV;
    private SAVideoQuality videoQuality = SAVideoQuality.Standard;
    private boolean faceDetectionInVideo;

    public SACaptureVideoParams(@NonNull Context context) {
    }

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public void setVideoNavBarTitle(String videoNavBarTitle) { this.videoNavBarTitle = videoNavBarTitle; }

    public void setFolderNameForVideo(String folderNameForVideo) { this.folderNameForVideo = folderNameForVideo; }

    public void setDesiredSentence(String desiredSentence) { this.desiredSentence = desiredSentence; }

    public void setRecordButtonDescription(String recordButtonDescription) { this.recordButtonDescription = recordButtonDescription; }

    public void setTtsParams(SATTSParams ttsParams) { this.ttsParams = ttsParams; }

    public void setAudioFormat(SAAudioFormat audioFormat) { this.audioFormat = audioFormat; }

    public void setVideoQuality(SAVideoQuality videoQuality) { this.videoQuality = videoQuality; }

    public void setFaceDetectionInVideo(boolean faceDetectionInVideo) { this.faceDetectionInVideo = faceDetectionInVideo; }
}

/*
 * Collects the settings for a liveness selfie: navigation bar title, target folder, number of
 * liveness steps, animated hints, screen-record and capture quality, face mode, recording icons,
 * encryption, captcha and the optional video step. A caller builds it with a Context, adjusts it
 * through setters and passes it on as one serialized value. The nested SAGIFParams and
 * SACaptureVideoParams travel inside that value.
 */
package com.cylatec.samobilecapture.utility;

import android.content.Context;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.cylatec.samobilecapture.config.SAConfig;
import com.cylatec.samobilecapture.helper.SACaptureQuality;
import com.cylatec.samobilecapture.helper.SAVideoQuality;

/**
 * Settings of the liveness selfie.
 */
@Keep
public class SACaptureSelfieParams extends SAParcel {

    public static final Creator<SACaptureSelfieParams> CREATOR = new SerialCreator<>(SACaptureSelfieParams.class);

    private String selfieNavBarTitle;
    private String folderNameForSelfie = "sa_selfie";
    /**
     * Defaults to three liveness steps. setNumberOfSteps does no range check, so zero or negative
     * counts are stored unchanged.
     */
    private int numberOfSteps = 3;
    /**
     * A fresh SAGIFParams has enabled set to false and no file names, so animated hints stay off
     * until the caller supplies configured params.
     */
    private SAGIFParams gifParams = new SAGIFParams();
    private SAVideoQuality screenRecordQuality = SAVideoQuality.Standard;
    private SACaptureQuality captureQuality = SACaptureQuality.Default;
    private int faceMode = 0;
    private boolean showScreenRecordActiveIcon;
    private boolean showScreenRecordMuteIcon;
    private boolean encryptFile = true;
    private SACaptcha captcha;
    private SACaptureVideoParams captureVideoParams;

    public SACaptureSelfieParams(@NonNull Context context) {
        // The default title depends on whether a config created from this context reports the app
        // as debuggable. setSelfieNavBarTitle replaces whatever this produced.
        selfieNavBarTitle = NavTitleProvider.getTitle(SAConfig.createConfig(context).isDebuggable(), context);
    }

    public String getSelfieNavBarTitle() { return selfieNavBarTitle; }

    public void setSelfieNavBarTitle(String selfieNavBarTitle) { this.selfieNavBarTitle = selfieNavBarTitle; }

    public String getFolderNameForSelfie() { return folderNameForSelfie; }

    public void setFolderNameForSelfie(String folderNameForSelfie) { this.folderNameForSelfie = folderNameForSelfie; }

    public int getNumberOfSteps() { return numberOfSteps; }

    public void setNumberOfSteps(int numberOfSteps) { this.numberOfSteps = numberOfSteps; }

    public void setGifParams(SAGIFParams gifParams) { this.gifParams = gifParams; }

    public void setScreenRecordQuality(SAVideoQuality screenRecordQuality) { this.screenRecordQuality = screenRecordQuality; }

    public void setCaptureQuality(SACaptureQuality captureQuality) { this.captureQuality = captureQuality; }

    public void setFaceMode(int faceMode) { this.faceMode = faceMode; }

    public void setShowScreenRecordActiveIcon(boolean showScreenRecordActiveIcon) { this.showScreenRecordActiveIcon = showScreenRecordActiveIcon; }

    public void setShowScreenRecordMuteIcon(boolean showScreenRecordMuteIcon) { this.showScreenRecordMuteIcon = showScreenRecordMuteIcon; }

    public boolean isEncryptFile() { return encryptFile; }

    public void setEncryptFile(boolean encryptFile) { this.encryptFile = encryptFile; }

    public SACaptcha getCaptcha() { return captcha; }

    public void setCaptcha(SACaptcha captcha) { this.captcha = captcha; }

    public void setCaptureVideoParams(SACaptureVideoParams captureVideoParams) { this.captureVideoParams = captureVideoParams; }
}

package com.cylatec.samobilecapture.utility;

import androidx.annotation.Keep;

/**
 * Captcha mode of the selfie: whether the selfie is compared with a face by the app.
 */
@Keep
public class SACaptcha extends SAParcel {

    public static final Creator<SACaptcha> CREATOR = new SerialCreator<>(SACaptcha.class);

    private boolean enableCaptchaMode;
    private boolean enableFaceRecognition = true;

    public SACaptcha() {
    }

    public void setEnableCaptchaMode(boolean enableCaptchaMode) { this.enableCaptchaMode = enableCaptchaMode; }

    public void setEnableFaceRecognition(boolean enableFaceRecognition) { this.enableFaceRecognition = enableFaceRecognition; }

    public boolean isEnableFaceRecognition() { return enableFaceRecognition; }
}

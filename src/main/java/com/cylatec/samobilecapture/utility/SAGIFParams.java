/*
 * Names the asset files shown as animated hints for the intro and for each liveness action:
 * turning the head left, turning it right, blinking and smiling. The class has setters and no
 * getters. It travels inside SACaptureSelfieParams as part of that object's serialized form.
 */
package com.cylatec.samobilecapture.utility;

import androidx.annotation.Keep;

/**
 * Animated hints (asset file names) shown for the selfie steps.
 */
@Keep
public class SAGIFParams extends SAParcel {

    public static final Creator<SAGIFParams> CREATOR = new SerialCreator<>(SAGIFParams.class);

    /**
     * False on a new instance, so the hints stay off until setEnabled(true) is called.
     */
    private boolean enabled;
    private String introFileName;
    private String turnHeadLeftFileName;
    private String turnHeadRightFileName;
    private String blinkEyesFileName;
    private String smileFileName;

    public SAGIFParams() {
    }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public void setIntroFileName(String introFileName) { this.introFileName = introFileName; }

    public void setTurnHeadLeftFileName(String turnHeadLeftFileName) { this.turnHeadLeftFileName = turnHeadLeftFileName; }

    public void setTurnHeadRightFileName(String turnHeadRightFileName) { this.turnHeadRightFileName = turnHeadRightFileName; }

    public void setBlinkEyesFileName(String blinkEyesFileName) { this.blinkEyesFileName = blinkEyesFileName; }

    public void setSmileFileName(String smileFileName) { this.smileFileName = smileFileName; }
}

/*
 * Describes how the sentence for the video step is read aloud: whether a custom TTS resource is
 * used and its resource id, the sentence text, pitch and speech rate. Pitch and rate default to 1
 * and the resource id to 0; the setters store values without checks.
 */
package com.cylatec.samobilecapture.utility;

import android.content.Context;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * How the sentence to repeat is read out.
 */
@Keep
public class SATTSParams extends SAParcel {

    public static final Creator<SATTSParams> CREATOR = new SerialCreator<>(SATTSParams.class);

    private boolean customTTS;
    private int customTTSResource = 0;
    private String ttsSentence;
    private float pitch = 1f;
    private float speechRate = 1f;

    public SATTSParams(@NonNull Context context) {
    }

    public void setCustomTTS(boolean customTTS) { this.customTTS = customTTS; }

    public void setCustomTTSResource(int customTTSResource) { this.customTTSResource = customTTSResource; }

    public void setTtsSentence(String ttsSentence) { this.ttsSentence = ttsSentence; }

    public void setPitch(float pitch) { this.pitch = pitch; }

    public void setSpeechRate(float speechRate) { this.speechRate = speechRate; }
}

/*
 * Shows text letter by letter: typeText stores the text and posts typer on the main looper, and
 * typer sets one more character each run and posts itself again after characterDelay.
 */
package com.cylatec.samobilecapture.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that types its text in letter by letter, one every characterDelay milliseconds.
 */
public class SATypeWriter extends AppCompatTextView {

    /**
     * Bound to the main looper, so setText in typer always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence fullText = "";
    private int index = 0;
    private long characterDelay = 50L;

    private final Runnable typer = new Runnable() {
        @Override
        public void run() {
            // For "ab" the runs show "", "a", then "ab"; at index 2 the check fails and posting
            // stops, so a text of n characters takes n plus 1 runs.
            setText(fullText.subSequence(0, index));
            if (index++ < fullText.length()) {
                handler.postDelayed(this, characterDelay);
            }
        }
    };

    public SATypeWriter(Context context) {
        super(context);
    }

    public SATypeWriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCharacterDelay(long characterDelay) {
        this.characterDelay = characterDelay;
    }

    public void typeText(CharSequence text) {
        fullText = text;
        index = 0;
        // Cancels any typing still under way, so a new text never mixes with the old one.
        handler.removeCallbacks(typer);
        // A zero or negative delay shows the whole text at once.
        if (characterDelay <= 0) {
            setText(text);
        } else {
            handler.post(typer);
        }
    }
}

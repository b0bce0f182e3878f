/*
 * Drives a step's busy indicator inside a LinearLayout supplied by the screen. setup has to run
 * first: it gives the layout its rounded background, replaces the layout's children with one
 * indeterminate ProgressBar sized from SAIndicatorConfig, and hides the layout. show and hide then
 * fade the layout's alpha over FADE_MILLIS. When the fade finishes they report End to the listener
 * with the step number, or they report Fail at once if starting the animation throws.
 */
package com.cylatec.samobilecapture.activity;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cylatec.samobilecapture.config.SAIndicatorConfig;
import com.cylatec.samobilecapture.helper.DebugLogger;

/**
 * A progress indicator box (SAIndicatorConfig) inside a screen's indicator layout that fades in
 * while a step works and fades out when it is done.
 */
class IndicatorHelper {

    private static final long FADE_MILLIS = 300;

    static void setup(boolean debuggable, Context context, LinearLayout layout, IndicatorListener listener) {
        try {
            SAIndicatorConfig config = SAIndicatorConfig.createIndicatorConfig(context);
            GradientDrawable background = new GradientDrawable();
            background.setColor(config.getBackgroundColor());
            background.setCornerRadius(config.getCornerRadius());
            layout.setBackground(background);
            // Existing children are removed, so running setup again does not stack a second
            // progress bar.
            layout.removeAllViews();
            ProgressBar progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            layout.addView(progressBar, new LinearLayout.LayoutParams(config.getSize(), config.getSize()));
            layout.setVisibility(View.GONE);
        } catch (Exception e) {
            DebugLogger.log(debuggable, e);
        }
    }

    static void show(boolean debuggable, Context context, LinearLayout layout, int step, IndicatorListener listener) {
        animate(debuggable, layout, step, true, listener);
    }

    static void hide(boolean debuggable, Context context, LinearLayout layout, int step, IndicatorListener listener) {
        animate(debuggable, layout, step, false, listener);
    }

    private static void animate(boolean debuggable, LinearLayout layout, int step, boolean show, IndicatorListener listener) {
        IndicatorState.Visibility visibility = show ? IndicatorState.Visibility.Show : IndicatorState.Visibility.Hide;
        try {
            layout.setVisibility(View.VISIBLE);
            // The start alpha is set explicitly, so each fade covers the full range even if an
            // earlier animation left it partway.
            layout.setAlpha(show ? 0f : 1f);
            layout.animate().alpha(show ? 1f : 0f).setDuration(FADE_MILLIS).withEndAction(() -> {
                // GONE is set only after the fade-out, so the box stays visible while fading and
                // takes no layout space afterwards.
                layout.setVisibility(show ? View.VISIBLE : View.GONE);
                listener.onIndicatorStateChanged(step, visibility, IndicatorState.Status.End);
            });
        } catch (Exception e) {
            DebugLogger.log(debuggable, e);
            listener.onIndicatorStateChanged(step, visibility, IndicatorState.Status.Fail);
        }
    }
}

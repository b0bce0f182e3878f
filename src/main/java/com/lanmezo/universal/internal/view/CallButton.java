/*
 * Maps the platform's button keys to enum constants and builds a view for each. parse does a
 * linear, case-sensitive lookup over all constants; valuesOf applies it to a list, keeping order
 * and duplicates and dropping unknown keys; inflate builds an equal-width view that reports
 * presses to its bar.
 */
package com.lanmezo.universal.internal.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a usecase can put in the call bars, by their platform keys.
 */
public enum CallButton {
    MICRO("micro"), AUDIO_SOURCE("audio_source"), VIDEO("video"), VIDEO_PAUSE_RESUME("video_pause_resume"),
    VIDEO_SOURCE("video_source"), FLASH("flash"), SHARE_MEDIA("share_media"), SHARE_PHOTO("share_photo"),
    SHARE_PICTURE("share_picture"), SHARE_STOP("share_stop"), SCREENCAST("screencast"), SNAPSHOT("snapshot"),
    ERASE("erase"), HANGUP("hangup"), MESSAGES("messages"), RECORDING_PAUSE_RESUME("recording_pause_resume"),
    GEOLOCATION("geolocation"), SAVE_MEDIA("save_media");

    @NonNull
    public final String key;
    @DrawableRes
    public final int drawable = R.drawable.universal_ic_call_button;

    CallButton(@NonNull String key) {
        this.key = key;
    }

    @Nullable
    public static CallButton parse(@Nullable String key) {
        for (CallButton button : values()) {
            // Called on the constant's key, so a null key simply matches nothing and parse returns
            // null.
            if (button.key.equals(key)) {
                return button;
            }
        }
        return null;
    }

    /**
     * The known buttons among the given keys, in their order; null for none.
     */
    @Nullable
    public static CallButton[] valuesOf(@Nullable List<String> keys) {
        if (keys == null) {
            // Null only for a null list; a list with no known keys gives an empty array, e.g.
            // ["hangup", "x"] gives [HANGUP] and ["x"] gives [].
            return null;
        }
        final List<CallButton> result = new ArrayList<>();
        for (String key : keys) {
            final CallButton button = parse(key);
            if (button != null) {
                result.add(button);
            }
        }
        return result.toArray(new CallButton[0]);
    }

    @NonNull
    public CallButtonImageView inflate(@NonNull Context context, @NonNull ViewGroup parent) {
        final CallButtonImageView view = new CallButtonImageView(context);
        // Width 0 with weight 1 splits a horizontal LinearLayout evenly, e.g. four buttons get a
        // quarter of the bar each.
        view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        view.setType(this);
        // The bar hears its buttons' presses.
        if (parent instanceof View.OnClickListener) {
            view.setOnClickListener((View.OnClickListener) parent);
        }
        return view;
    }
}

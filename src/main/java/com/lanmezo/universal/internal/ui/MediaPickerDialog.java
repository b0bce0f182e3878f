/*
 * Offers three sharing choices in a list dialog and reports the pick, or a cancel, to the attached
 * activity when that activity implements Listener. A tag check keeps to one dialog at a time, and
 * committing with state loss lets it appear after state was saved.
 */
package com.lanmezo.universal.internal.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.lanmezo.universal.R;

/**
 * Lets the user choose what to share: a picture of the gallery, a new photo or a video.
 */
public class MediaPickerDialog extends BaseDialogFragment {

    private static final String TAG = MediaPickerDialog.class.getSimpleName();

    public interface Listener {
        void onSelectPicture();

        void onSelectPhoto();

        void onSelectVideo();

        void onCancelMedia();
    }

    @Nullable
    private Listener listener;

    public static void show(@NonNull FragmentManager fm) {
        if (fm.findFragmentByTag(TAG) == null) {
            fm.beginTransaction().add(new MediaPickerDialog(), TAG).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onAttachToContext(Context context) {
        listener = context instanceof Listener ? (Listener) context : null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final CharSequence[] items = {getString(R.string.universal_media_picture), getString(R.string.universal_media_photo),
                getString(R.string.universal_media_video)};
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.universal_media_title)
                .setItems(items, (dialog, which) -> {
                    // With no listener the pick is lost; the list dismisses the dialog either way.
                    if (listener == null) return;
                    // Item order matters: index 0 is the gallery picture, 1 a new photo and any
                    // other index the video.
                    if (which == 0) listener.onSelectPicture();
                    else if (which == 1) listener.onSelectPhoto();
                    else listener.onSelectVideo();
                })
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Picking an item dismisses the dialog without cancelling it, so a pick never also reports
        // onCancelMedia.
        if (listener != null) {
            listener.onCancelMedia();
        }
    }
}

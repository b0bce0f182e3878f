/*
 * Asks for the draw-over-apps permission in an OK/Cancel dialog and passes the yes or no to the
 * attached activity if it implements Listener. Every way out, including cancel, goes through
 * answer, which reports and then forgets the listener, so the result arrives at most once per
 * dialog.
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
 * Asks the user to let the app draw over other apps, which sharing the screen needs.
 */
public class OverlayPermissionDialog extends BaseDialogFragment {

    private static final String TAG = OverlayPermissionDialog.class.getSimpleName();

    public interface Listener {
        void onOverlayPermissionResult(boolean accepted);
    }

    @Nullable
    private Listener listener;

    public static void show(@NonNull FragmentManager fm) {
        // Only one such dialog is added at a time, found by its tag.
        if (fm.findFragmentByTag(TAG) == null) {
            fm.beginTransaction().add(new OverlayPermissionDialog(), TAG).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onAttachToContext(Context context) {
        listener = context instanceof Listener ? (Listener) context : null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.universal_overlay_permission_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> answer(true))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> answer(false))
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling counts as a refusal.
        answer(false);
    }

    private void answer(boolean accepted) {
        if (listener != null) {
            listener.onOverlayPermissionResult(accepted);
            listener = null;
        }
    }
}

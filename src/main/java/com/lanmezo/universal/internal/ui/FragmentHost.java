/*
 * Shows a dialog asking the user to switch to the front or back camera, chosen by the source
 * passed in its arguments. It reports the answer to the activity it is attached to, if that
 * activity implements HostListener. OK, Cancel and cancelling the dialog all go through answer,
 * which drops the listener after the first call, so the answer arrives once.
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

import net.midanex.sdk.VideoModule;

/**
 * Asks the user whether to turn to the camera the agent asks for (front or back).
 */
public class FragmentHost extends BaseDialogFragment {

    private static final String TAG = FragmentHost.class.getSimpleName();
    private static final String ARG_SOURCE = "source";

    public interface HostListener {
        /** The agent's camera, and whether the user agreed to turn to it. */
        void onCameraSourceChosen(VideoModule.CameraSource source, boolean front);

        void onResetDrawings();
    }

    @Nullable
    private HostListener listener;

    public static void show(@NonNull FragmentManager fm, @NonNull VideoModule.CameraSource source) {
        // A tag lookup keeps a second request from stacking another dialog, and committing with
        // state loss lets it be added even after the activity saved its state.
        if (fm.findFragmentByTag(TAG) == null) {
            final FragmentHost dialog = new FragmentHost();
            final Bundle args = new Bundle();
            args.putParcelable(ARG_SOURCE, source);
            dialog.setArguments(args);
            fm.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onAttachToContext(Context context) {
        // A context that is not a HostListener leaves the dialog with no one to answer.
        listener = context instanceof HostListener ? (HostListener) context : null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final VideoModule.CameraSource source = requireArguments().getParcelable(ARG_SOURCE);
        return new AlertDialog.Builder(requireContext())
                .setMessage(source != null && source.isFront() ? R.string.universal_camera_front_request : R.string.universal_camera_back_request)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> answer(source, true))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> answer(source, false))
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling the dialog counts as a refusal.
        answer(requireArguments().getParcelable(ARG_SOURCE), false);
    }

    private void answer(@Nullable VideoModule.CameraSource source, boolean accepted) {
        if (listener != null) {
            // The drawings belong to the picture of the camera left.
            if (accepted) {
                listener.onResetDrawings();
            }
            listener.onCameraSourceChosen(source, accepted);
            // Cleared so that a later click or cancel reports nothing more.
            listener = null;
        }
    }
}

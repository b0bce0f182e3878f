/*
 * A dialog fragment that asks the user about sharing the location and reports the answer once to
 * the host, if the host implements Listener. show adds the dialog at most once per fragment
 * manager. OK answers true; Cancel, back or a touch outside answers false.
 */
package com.lanmezo.universal.internal.location;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.lanmezo.universal.R;
import com.lanmezo.universal.internal.ui.BaseDialogFragment;

/**
 * Asks the user whether to share the device's location with the agent who asked for it.
 */
public class LocationPopup extends BaseDialogFragment {

    /**
     * The tag the fragment is added under; show looks it up so a second popup is never stacked on
     * the first.
     */
    private static final String TAG = LocationPopup.class.getSimpleName();

    public interface Listener {
        void onLocationPopupResult(boolean sharingRequested);
    }

    @Nullable
    private Listener listener;

    public static void show(@NonNull FragmentManager fm) {
        if (fm.findFragmentByTag(TAG) == null) {
            // commitAllowingStateLoss lets show run even after the host saved its state, but such
            // a commit can be lost if the activity is recreated.
            fm.beginTransaction().add(new LocationPopup(), TAG).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onAttachToContext(Context context) {
        // Only the host context can be the listener; a host that does not implement Listener never
        // receives an answer.
        listener = context instanceof Listener ? (Listener) context : null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.universal_location_popup_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> answer(true))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> answer(false))
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        answer(false);
    }

    private void answer(boolean share) {
        if (listener != null) {
            listener.onLocationPopupResult(share);
            // The listener is cleared after the first answer, so any later call to answer delivers
            // nothing.
            listener = null;
        }
    }
}

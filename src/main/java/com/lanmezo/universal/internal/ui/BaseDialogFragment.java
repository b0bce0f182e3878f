package com.lanmezo.universal.internal.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * The SDK's dialogs: each hears the context it is attached to.
 */
public abstract class BaseDialogFragment extends AppCompatDialogFragment {

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    protected void onAttachToContext(Context context) {
    }
}

/*
 * Builds its content in code: a vertical layout holding the message text and an OK button labelled
 * from localized strings. A tap on OK dismisses the dialog first and then calls the listener, if
 * one is set. The listener is read at tap time, so it can be set or replaced at any point before
 * the tap.
 */
package com.sysabex.paycell.widgets;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

import com.sysabex.paycell.util.LocalizedStrings;

/**
 * Base of the push popups DialogActivity shows: a message and an OK button that closes it and
 * tells the listener.
 */
public class PushDialog extends Dialog {
    public interface PushDialogListener {
        void onDialogClosed();
    }

    private PushDialogListener listener;

    public PushDialog(Context context, String message) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        RobotoTextView messageView = new RobotoTextView(context);
        messageView.setText(message);
        PaycellButton ok = new PaycellButton(context);
        // The label is looked up under the key "paycell_ok" once, when the dialog is built.
        ok.setText(LocalizedStrings.getString("paycell_ok"));
        // Only this button calls the listener; closing the dialog any other way does not.
        ok.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onDialogClosed();
            }
        });
        content.addView(messageView);
        content.addView(ok);
        setContentView(content);
    }

    public void setListener(PushDialogListener listener) {
        this.listener = listener;
    }
}

package com.sysabex.paycell.widgets;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

import com.sysabex.paycell.util.LocalizedStrings;

/**
 * A full-screen error with an action button, which closes it and tells the listener. The flag
 * says whether back may close it too.
 */
public class ActionDialog extends Dialog {
    public interface ActionDialogListener {
        void onActionClicked();
    }

    /** Kept by the owner to know whether this dialog was shown already. */
    public boolean shown;
    private final RobotoTextView messageView;
    private ActionDialogListener listener;

    public ActionDialog(Context context, String message) {
        this(context, message, true);
    }

    public ActionDialog(Context context, String message, boolean flag) {
        super(context);
        setCancelable(flag);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        messageView = new RobotoTextView(context);
        messageView.setText(message);
        PaycellButton ok = new PaycellButton(context);
        ok.setText(LocalizedStrings.getString("paycell_ok"));
        ok.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onActionClicked();
            }
        });
        content.addView(messageView);
        content.addView(ok);
        setContentView(content);
        getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setListener(ActionDialogListener listener) {
        this.listener = listener;
    }
}

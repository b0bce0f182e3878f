package com.sysabex.paycell.widgets;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

import com.sysabex.paycell.util.LocalizedStrings;

/**
 * A message with an OK button, which closes it and tells the listener. The flag says whether a
 * tap outside or back may close it too.
 */
public class MessageDialog extends Dialog {
    public interface MessageDialogListener {
        void onOkClicked();
    }

    /** Kept by the owner to know whether this dialog was shown already. */
    public boolean shown;
    private final RobotoTextView messageView;
    private MessageDialogListener listener;

    public MessageDialog(Context context, String message) {
        this(context, message, true);
    }

    public MessageDialog(Context context, String message, boolean flag) {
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
                listener.onOkClicked();
            }
        });
        content.addView(messageView);
        content.addView(ok);
        setContentView(content);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setListener(MessageDialogListener listener) {
        this.listener = listener;
    }
}

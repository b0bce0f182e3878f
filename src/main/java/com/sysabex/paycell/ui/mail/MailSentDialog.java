package com.sysabex.paycell.ui.mail;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.util.LocalizedStrings;

/**
 * Tells the user an e-mail was sent to their (masked) address; the caller wires close and resend.
 */
public class MailSentDialog extends Dialog {

    public MailSentDialog(Context context, String maskedEmail) {
        super(context);
        setContentView(R.layout.dialog_mail_sent);
        ((TextView) findViewById(R.id.dialog_mail_sent_info_tv))
                .setText(LocalizedStrings.format("paycell_mail_sent_info", maskedEmail));
    }

    /** With a check status ("NOCHECK"): the caller sets the texts and no verification is polled. */
    public MailSentDialog(Context context, String maskedEmail, String checkStatus) {
        this(context, maskedEmail);
    }

    /** The mail was sent again: it can be asked for once more only after reopening. */
    public void onMailResent() {
        findViewById(R.id.dialog_mail_resend_tv).setEnabled(false);
    }
}

package com.sysabex.paycell.widget.dialog.gift;

import android.app.Dialog;
import android.content.Context;

import com.sysabex.paycell.R;

/** Asks to confirm buying a gift with the bonus: its logo, title, text, continue and close. */
public class GiftMoneyConfirmDialog extends Dialog {
    public GiftMoneyConfirmDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_gm_confirm);
    }
}

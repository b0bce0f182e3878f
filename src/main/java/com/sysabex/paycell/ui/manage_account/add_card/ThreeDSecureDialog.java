/*
 * Dialog asking the user to confirm 3-D Secure validation, with its message and confirm text taken
 * from localized strings; callers attach the close and confirm handlers.
 */
package com.sysabex.paycell.ui.manage_account.add_card;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.util.LocalizedStrings;

/** Asks whether to validate the new card with 3-D Secure. */
public class ThreeDSecureDialog extends Dialog {
    public ThreeDSecureDialog(Context context) {
        super(context);
        // The content view is set first so the findViewById calls below can find their text views.
        setContentView(R.layout.dialog_threed_secure);
        ((TextView) findViewById(R.id.dialog_threed_message_tv)).setText(LocalizedStrings.getString("paycell_add_card_3d_info"));
        ((TextView) findViewById(R.id.dialog_threed_confirm_tv)).setText(LocalizedStrings.getString("paycell_add_card_3d_confirm"));
    }
}

/*
 * Fills the Paycell card form and tries three identity numbers. A short number stops the save
 * before any 3-D dialog. Another person's number is refused with a dialog. The owner's number
 * leads to a 3-D Secure dialog, and confirming it stores the card on the stub backend with the
 * name as alias. Done then returns past both the success page and the form.
 */
package com.sysabex.paycell.ui.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.sysabex.paycell.R;
import com.sysabex.paycell.ShadowGifInfoHandle;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.manage_account.add_card.ThreeDSecureDialog;
import com.sysabex.paycell.ui.manage_account.add_paycell_card.AddPaycellCardFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.ErrorableInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class)
public class AddPaycellCardTest extends SignedInTest {

    @Test
    public void invalidTcknStopsSaveThenCardAddedAfterThreeDConfirm() throws Exception {
        openOperation("Add a Paycell card");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof AddPaycellCardFragment));
        View root = activity.getCurrentFragment().getView();
        // The terms text is a word the layout gives, so it is found by text under the terms row.
        assertTrue(showsText(root.findViewById(R.id.fragment_add_paycell_card_eula_ll), "I accept the card agreement."));
        ((ErrorableInputView) root.findViewById(R.id.fragment_add_paycell_card_number_eiv)).setText("4111111111111111");
        ((ErrorableInputView) root.findViewById(R.id.fragment_add_paycell_card_card_name_eiv)).setText("Ali Veli");
        ((ErrorableInputView) root.findViewById(R.id.fragment_add_paycell_card_skt_eiv)).setText("12/40");
        ((CheckBox) root.findViewById(R.id.fragment_add_paycell_card_eula_cb)).setChecked(true);
        ErrorableInputView tckn = root.findViewById(R.id.fragment_add_paycell_card_turkish_id_eiv);
        // A four-digit number is cut off before the backend check, so no 3-D dialog may appear.
        tckn.setText("0123");
        root.findViewById(R.id.fragment_add_paycell_card_save_rl).performClick();
        // The condition holds at once; this only idles the main looper so the save's effects run
        // before the check.
        await(() -> true);
        // instanceof is false on null too, so this passes whether no dialog or some other dialog
        // is shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ThreeDSecureDialog);
        // The card goes to the check with the owner's identity number: another person's is refused.
        tckn.setText("20000000000");
        root.findViewById(R.id.fragment_add_paycell_card_save_rl).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ThreeDSecureDialog);
        // Dismissing the refusal keeps the next wait from seeing an old dialog; it passes only
        // when the 3-D dialog appears.
        ShadowDialog.getLatestDialog().dismiss();

        tckn.setText("10000000146");
        root.findViewById(R.id.fragment_add_paycell_card_save_rl).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof ThreeDSecureDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_threed_confirm_button).performClick();
        assertTrue(await(() -> server.cards.card(MSISDN, "100") != null));
        assertEquals("Ali Veli", server.cards.card(MSISDN, "100").get("alias").getAsString());
        // Done goes back to the page that started adding, the form gone too.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof com.sysabex.paycell.ui.success.SuccessFragment));
        // Counted while the success page is current, so two entries are to go: the success page
        // and the form.
        int below = activity.getSupportFragmentManager().getBackStackEntryCount() - 2;
        activity.findViewById(R.id.fragment_success_button).performClick();
        assertTrue(await(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == below));
        assertFalse(activity.isFinishing());
    }
}

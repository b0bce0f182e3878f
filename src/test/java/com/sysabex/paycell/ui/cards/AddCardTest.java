/*
 * Adds a card from the wallet's empty cards page and checks three things. An expired expiry date
 * is refused with an alert. A valid date leads to a 3-D Secure dialog, and the card exists on the
 * stub backend only after it is confirmed. The success page, opened for a result, has Done return
 * to the page below the form without finishing the activity.
 */
package com.sysabex.paycell.ui.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.manage_account.add_card.AddCardFragment;
import com.sysabex.paycell.ui.manage_account.add_card.ThreeDSecureDialog;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.ErrorableInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.sysabex.paycell.ShadowGifInfoHandle;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class)
public class AddCardTest extends SignedInTest {

    @Test
    public void expiredCardRefusedThenCardAddedAfterThreeDConfirm() throws Exception {
        // The wallet's cards page, with no card yet, offers adding one.
        openWalletCards();
        assertTrue(await(() -> activity.findViewById(R.id.my_wallet_no_data_btn) != null && activity.findViewById(R.id.my_wallet_no_data_btn).isShown()));
        activity.findViewById(R.id.my_wallet_no_data_btn).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof AddCardFragment));
        // Counted while the form is current: one less is the depth before the form was pushed, so
        // reaching it means the success page and the form are both popped.
        int below = activity.getSupportFragmentManager().getBackStackEntryCount() - 1;
        View root = activity.getCurrentFragment().getView();
        ((ErrorableInputView) root.findViewById(R.id.fragment_add_card_card_number_eiv)).setText("4111111111111111");
        ((ErrorableInputView) root.findViewById(R.id.fragment_add_card_card_name_eiv)).setText("Ali Veli");
        ((CheckBox) root.findViewById(R.id.fragment_add_card_eula_cb)).setChecked(true);
        ErrorableInputView expiry = root.findViewById(R.id.fragment_add_card_skt_eiv);
        // Tapping the field opens a picker; dismissing it lets the typed text stand and keeps it
        // from being the latest dialog checked below.
        expiry.performClick();
        ShadowDialog.getLatestDialog().dismiss();
        expiry.setText("01/20");
        // The condition already holds, so this only idles the main looper once, letting the typed
        // date settle before saving.
        await(() -> true);
        root.findViewById(R.id.fragment_add_card_save_rl).performClick();
        // With 01/20 already past, the save shows an alert instead of the 3-D dialog.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        assertEquals("The card has expired", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        expiry.setText("12/40");
        root.findViewById(R.id.fragment_add_card_save_rl).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof ThreeDSecureDialog));
        Dialog threeD = ShadowDialog.getLatestDialog();
        // The card must not exist yet: showing the 3-D dialog alone adds nothing to the backend.
        assertNull(server.cards.card(MSISDN, "101"));
        threeD.findViewById(R.id.dialog_threed_confirm_button).performClick();
        assertTrue(await(() -> server.cards.card(MSISDN, "101") != null));
        assertEquals("Ali Veli", server.cards.card(MSISDN, "101").get("alias").getAsString());
        assertTrue(await(() -> activity.getCurrentFragment() instanceof com.sysabex.paycell.ui.success.SuccessFragment));
        // Opened for a result: Done alone, no return-home link.
        assertFalse(activity.findViewById(R.id.fragment_success_return_home).isShown());
        // Done goes back to the page that started adding, the form gone too.
        activity.findViewById(R.id.fragment_success_button).performClick();
        // Done leaves the app at the depth counted before the form.
        assertTrue(await(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == below));
        assertFalse(activity.isFinishing());
    }
}

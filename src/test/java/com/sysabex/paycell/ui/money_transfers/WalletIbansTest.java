/*
 * Drives the wallet's IBAN tab against the stub backend. From the empty-state frame it opens the
 * create page, fills in the record name, number and holder, and waits until the backend holds one
 * saved IBAN. ibanActions reopens the tab and returns the action row of its only card; the test
 * calls it twice because each action leaves the tab. The third action starts MainActivity, and
 * that intent is replayed into the controller to reach the IBAN transfer page with the saved
 * record id. The first action opens a dialog whose positive button deletes the IBAN and brings the
 * empty frame back.
 */
package com.sysabex.paycell.ui.money_transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.data.models.common.FavouriteModel;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.ui.money_transfers.iban.create_saved_iban.CreateSavedIbanFragment;
import com.sysabex.paycell.ui.money_transfers.iban.flow.MoneyTransferToIbanFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.v2.ui_v2.my_wallet_ibans.MyWalletIbansFragment;
import com.sysabex.paycell.widgets.TextInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wallet's IBAN tab: add an IBAN from the empty tab, start a transfer with it, delete it. */
@RunWith(RobolectricTestRunner.class)
public class WalletIbansTest extends SignedInTest {
    /**
     * The wait also checks getView(), since a fragment has no view before its view is created, and
     * requires exactly one card so child 0 is the IBAN just saved.
     */
    private ViewGroup ibanActions() throws InterruptedException {
        openOperation("My IBANs");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MyWalletIbansFragment && activity.getCurrentFragment().getView() != null
                && ((RecyclerView) activity.getCurrentFragment().getView().findViewById(R.id.fragment_my_wallet_ibans_recyclerview)).getChildCount() == 1));
        RecyclerView cards = activity.getCurrentFragment().getView().findViewById(R.id.fragment_my_wallet_ibans_recyclerview);
        return cards.getChildAt(0).findViewById(R.id.my_wallet_iban_actions);
    }

    @Test
    public void addedIbanStartsATransferAndIsDeletedAfterConfirming() throws Exception {
        openOperation("My IBANs");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MyWalletIbansFragment
                && activity.findViewById(R.id.fragment_my_wallet_ibans_no_data_frame).getVisibility() == View.VISIBLE));
        activity.findViewById(R.id.my_wallet_no_data_btn).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof CreateSavedIbanFragment));
        View create = activity.getCurrentFragment().getView();
        // Both button labels of the create page are checked before the form is filled.
        assertEquals("Continue", ((TextView) create.findViewById(R.id.button_saved_iban_continue)).getText().toString());
        assertEquals("Save changes", ((TextView) create.findViewById(R.id.button_edit_saved_iban)).getText().toString());
        ((TextInputView) create.findViewById(R.id.tiv_saved_iban_record_name)).setInputText("Rent");
        ((TextInputView) create.findViewById(R.id.tiv_saved_iban_number)).setInputText("330006100519786457841326");
        ((TextInputView) create.findViewById(R.id.tiv_saved_iban_name)).setInputText("Ayse");
        ((TextInputView) create.findViewById(R.id.tiv_saved_iban_surname)).setInputText("Yılmaz");
        create.findViewById(R.id.button_saved_iban_continue).performClick();
        // The wait is on the backend, not the screen: a stored record shows that the continue tap
        // reached the server.
        assertTrue(await(() -> server.transfers.savedIbans(MSISDN).size() == 1));
        // The saved page is added over the tab, which shows the new IBAN when it is opened again.
        ViewGroup actions = ibanActions();
        // Taps within a second of the last accepted one are dropped.
        assertTrue(tapUntil(actions.getChildAt(2), () -> shadowOf(activity).peekNextStartedActivity() != null));
        actions.getChildAt(1).performClick();
        // The transfer went home to open the IBAN's transfer; the share right after it was dropped.
        Intent home = shadowOf(activity).getNextStartedActivity();
        // The IBAN action does not open the transfer page directly; it starts MainActivity with an
        // intent that carries the IBAN.
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // getNextStartedActivity removes what it returns, so null here means the transfer's intent
        // was the only activity started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The record id is taken from the server's stored JSON so it can be compared with the one
        // handed to the transfer page.
        String record = server.transfers.savedIbans(MSISDN).get(0).get("ibanRecordId").getAsString();
        // Robolectric does not deliver started activities itself, so the captured intent is given
        // to the running activity as a new intent.
        controller.newIntent(home);
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MoneyTransferToIbanFragment));
        assertEquals(record, ((FavouriteModel) activity.getCurrentFragment().getArguments()
                .getSerializable("BUNDLE_KEY_MONEY_TRANSFER_GET_SELECTED_IBAN")).getIbanRecordId());
        // The transfer page replaced the tab, so the tab is opened again to reach the card's
        // actions.
        actions = ibanActions();
        // Child 0 opens the delete confirmation; tapUntil retries because of the one-second tap
        // throttle.
        assertTrue(tapUntil(actions.getChildAt(0), () -> activity.getSupportFragmentManager().findFragmentByTag("DIALOG") != null));
        // The positive button of the fragment tagged "DIALOG" confirms the delete.
        activity.getSupportFragmentManager().findFragmentByTag("DIALOG").getView().findViewById(R.id.fragment_dialog_positive_button).performClick();
        // Both the server side and the screen must show the IBAN gone before the test passes.
        assertTrue(await(() -> server.transfers.savedIbans(MSISDN).isEmpty()
                && activity.findViewById(R.id.fragment_my_wallet_ibans_no_data_frame).getVisibility() == View.VISIBLE));
    }
}

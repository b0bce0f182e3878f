package com.sysabex.paycell.ui.money_transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.managers.PaycellManagerHub;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.ui.money_transfers.iban.create_saved_iban.CreateSavedIbanFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.v2.ui_v2.my_wallet_ibans.MyWalletIbansFragment;
import com.sysabex.paycell.widgets.TextInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wallet's IBAN tab: add an IBAN from the empty tab, start a transfer with it, delete it. */
@RunWith(RobolectricTestRunner.class)
public class WalletIbansTest extends SignedInTest {
    @Test
    public void addedIbanStartsATransferAndIsDeletedAfterConfirming() throws Exception {
        openOperation("My IBANs");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MyWalletIbansFragment
                && activity.findViewById(R.id.fragment_my_wallet_ibans_no_data_frame).getVisibility() == View.VISIBLE));
        activity.findViewById(R.id.my_wallet_no_data_btn).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof CreateSavedIbanFragment));
        View create = activity.getCurrentFragment().getView();
        ((TextInputView) create.findViewById(R.id.tiv_saved_iban_record_name)).setInputText("Rent");
        ((TextInputView) create.findViewById(R.id.tiv_saved_iban_number)).setInputText("330006100519786457841326");
        ((TextInputView) create.findViewById(R.id.tiv_saved_iban_name)).setInputText("Ada");
        ((TextInputView) create.findViewById(R.id.tiv_saved_iban_surname)).setInputText("Yilmaz");
        create.findViewById(R.id.button_saved_iban_continue).performClick();
        assertTrue(await(() -> server.transfers.savedIbans(MSISDN).size() == 1));
        // The saved page is added over the tab, which shows the new IBAN when it is opened again.
        openOperation("My IBANs");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MyWalletIbansFragment && activity.getCurrentFragment().getView() != null
                && ((RecyclerView) activity.getCurrentFragment().getView().findViewById(R.id.fragment_my_wallet_ibans_recyclerview)).getChildCount() == 1));
        RecyclerView cards = activity.getCurrentFragment().getView().findViewById(R.id.fragment_my_wallet_ibans_recyclerview);
        ViewGroup actions = cards.getChildAt(0).findViewById(R.id.my_wallet_iban_actions);
        // Taps within a second of the last accepted one are dropped.
        Thread.sleep(1000);
        actions.getChildAt(2).performClick();
        actions.getChildAt(1).performClick();
        // The transfer went home to open the IBAN's transfer; the share right after it was dropped.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        String record = server.transfers.savedIbans(MSISDN).get(0).get("ibanRecordId").getAsString();
        assertEquals(record, PaycellManagerHub.pushData.getItemId());
        Thread.sleep(1000);
        actions.getChildAt(0).performClick();
        assertTrue(await(() -> activity.getSupportFragmentManager().findFragmentByTag("DIALOG") != null));
        activity.getSupportFragmentManager().findFragmentByTag("DIALOG").getView().findViewById(R.id.fragment_dialog_positive_button).performClick();
        assertTrue(await(() -> server.transfers.savedIbans(MSISDN).isEmpty()
                && activity.findViewById(R.id.fragment_my_wallet_ibans_no_data_frame).getVisibility() == View.VISIBLE));
    }
}

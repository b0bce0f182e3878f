/*
 * Tests money requests and allowance screens with Robolectric, on the signed-in main activity that
 * SignedInTest provides. Tests that need the address book register MoneyTransferTest.Contacts as
 * the contacts provider and grant READ_CONTACTS before they open a contact page. Each flow is
 * checked in two places: the app's pages, buttons and dialogs, and what server.transfers records.
 * The asked-money tests start from a pushed MONEY_REQUEST message. openAskedMoney reaches
 * SendAllowanceFragment through that message's popup and keeps the popup in a field, so later
 * waits can tell a new dialog from it.
 */
package com.sysabex.paycell.ui.money_transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sysabex.paycell.R;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ShadowGifInfoHandle;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.allowence_card.AllowenceCardContactsFragment;
import com.sysabex.paycell.ui.allowence_card.allowence_card_entry_alias.AllowenceCardEntryAliasFragment;
import com.sysabex.paycell.widgets.TextInputView;
import androidx.recyclerview.widget.RecyclerView;
import com.sysabex.paycell.data.models.common.ContactUser;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.ui.allowance_confirm.ConfirmAllowanceFragment;
import com.sysabex.paycell.ui.allowance_request.RequestAllowanceFragment;
import com.sysabex.paycell.ui.common_success.SuccessFragment;
import com.sysabex.paycell.ui.payment.paycell_newux_contacts.PaycellNewUxContactsFragment;
import com.sysabex.paycell.ui.money_transfers.between_my_cards.between_my_cards_success.MoneyTransferBetweenMyCardsSuccessFragment;
import com.sysabex.paycell.ui.send_allowance.SendAllowanceFragment;
import com.sysabex.paycell.widgets.MoneyInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/** Asking a contact for money: amount within the limits, then a link shared by SMS and the request sent. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class)
public class AllowanceTest extends SignedInTest {
    /**
     * This is the other party to each request. Tests that need it as a Paycell user register it on
     * the server with a PIN first.
     */
    private static final String FRIEND = "5339876543";

    @Test
    public void requestOverTheLimitIsRefusedThenSharedBySms() throws Exception {
        server.addUser(FRIEND, "445566");
        // Robolectric.setupContentProvider registers the provider under
        // ContactsContract.AUTHORITY, so the app's contact queries are answered by
        // MoneyTransferTest.Contacts.
        Robolectric.setupContentProvider(MoneyTransferTest.Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        openOperation("Request money");
        assertTrue(await(() -> activity.findViewById(R.id.fragment_send_money_search) != null));
        ((EditText) activity.findViewById(R.id.fragment_send_money_search)).setText(FRIEND);
        // The number is typed into the search box and taken with the enter-number action, so no
        // contact row is picked.
        activity.findViewById(R.id.tv_enter_number).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof RequestAllowanceFragment));
        View request = activity.getCurrentFragment().getView();
        // With no amount yet, the request cannot go on.
        assertFalse(request.findViewById(R.id.button_amount_continue).isEnabled());
        MoneyInputView amount = request.findViewById(R.id.miv_iban_amount);
        // 6000 is above the range shown in the input, so continue stays disabled. The input's
        // child at index 2 must then show the allowed range. The amount 50 falls inside that range
        // and enables continue.
        amount.getIntegerEditText().setText("6000");
        assertFalse(request.findViewById(R.id.button_amount_continue).isEnabled());
        assertEquals("You can request between 1,00 TL and 5.000,00 TL.", ((TextView) amount.getChildAt(2)).getText().toString());
        amount.getIntegerEditText().setText("50");
        assertTrue(request.findViewById(R.id.button_amount_continue).isEnabled());
        request.findViewById(R.id.button_amount_continue).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof ConfirmAllowanceFragment));
        View confirm = activity.getCurrentFragment().getView();
        confirm.findViewById(R.id.fragment_confirm_allowance_continue_btn).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // The first continue only shows a dialog. After it is dismissed, the friend's request list
        // on the server must still be empty.
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(server.transfers.moneyRequests(FRIEND).isEmpty());
        // The phone has an SMS app to share the link with.
        ResolveInfo smsApp = new ResolveInfo();
        smsApp.activityInfo = new ActivityInfo();
        smsApp.activityInfo.packageName = "com.example.sms";
        smsApp.activityInfo.name = "com.example.sms.Compose";
        // The resolve info is registered for an ACTION_SENDTO intent to "smsto:+905339876543",
        // which is built from "+90" and FRIEND. This lets the SMS icon's intent find an app to
        // share the link with.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:+90" + FRIEND)), smsApp);
        confirm.findViewById(R.id.sms_iv).performClick();
        await(() -> true);
        // After the SMS share, the same continue button sends the request, and the test waits for
        // both the success page and a stored request.
        confirm.findViewById(R.id.fragment_confirm_allowance_continue_btn).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SuccessFragment && !server.transfers.moneyRequests(FRIEND).isEmpty()));
        // The typed "50" is stored as "50.00". The requester's msisdn must be the signed-in user's
        // MSISDN.
        assertEquals("50.00", server.transfers.moneyRequests(FRIEND).get(0).get("amount").getAsString());
        assertEquals(MSISDN, server.transfers.moneyRequests(FRIEND).get(0).get("msisdn").getAsString());
    }

    /**
     * Holds the request popup that openAskedMoney opened. Later waits require a showing dialog
     * other than this one.
     */
    private Dialog popup;

    /** The friend's money request reaches the inbox; its row shows the request's popup, which leads to its page. */
    private DialogActivity openAskedMoney() throws InterruptedException {
        // These are the fields of the pushed request: the asker's number, the amount "25" and a
        // message.
        JsonObject asked = new JsonObject();
        asked.addProperty("msisdn", FRIEND);
        asked.addProperty("amount", "25");
        asked.addProperty("message", "Lunch");
        DialogActivity dialog = tapPushedMessage("fcm-allowance", "MONEY_REQUEST", "Ada asks you for 25 TL", asked);
        // The popup is kept right after the push is tapped, before the action inside it is
        // pressed.
        popup = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // The tap walks from the content view to its first child and then to that child's child at
        // index 1, so it depends on the child order in the popup's layout. The wait needs
        // SendAllowanceFragment in the dialog's container.
        assertTrue(await(() -> dialog.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SendAllowanceFragment));
        return dialog;
    }

    @Test
    public void askedMoneyIsSentOnceTheAgreementIsAccepted() throws Exception {
        server.addUser(FRIEND, "445566");
        // Both users get wallets here, so there is a card to pay with.
        // askedMoneyWithNoCardToPayItSaysSo leaves the wallets out.
        server.transfers.openWallet(MSISDN);
        server.transfers.openWallet(FRIEND);
        DialogActivity dialog = openAskedMoney();
        View page = dialog.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        // The paying card (the card input's title) is shown once the user's cards are read.
        ViewGroup cardTexts = (ViewGroup) ((ViewGroup) ((ViewGroup) page.findViewById(R.id.fragment_send_allowance_civ)).getChildAt(1)).getChildAt(1);
        // The card title is reached by child positions inside the card input view (child 1, then
        // its child 1, then child 0). It has text only once the user's cards are loaded.
        assertTrue(await(() -> ((TextView) cardTexts.getChildAt(0)).length() > 0));
        page.findViewById(R.id.fragment_send_allowance_continue_btn).performClick();
        // Continue without the agreement checked must bring up a dialog other than the request
        // popup.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != popup && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().dismiss();
        ((CheckBox) page.findViewById(R.id.fragment_send_allowance_payment_agreement_cb)).setChecked(true);
        // With the agreement checked, the same continue button pays the request and leads to the
        // success page.
        page.findViewById(R.id.fragment_send_allowance_continue_btn).performClick();
        assertTrue(await(() -> dialog.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MoneyTransferBetweenMyCardsSuccessFragment));
        // The friend's first balance must read 1025.00 once the 25 TL request is paid.
        assertEquals(new BigDecimal("1025.00"), server.transfers.balances(FRIEND).get(0));
    }

    @Test
    public void askedMoneyWithNoCardToPayItSaysSo() throws Exception {
        server.addUser(FRIEND, "445566");
        DialogActivity dialog = openAskedMoney();
        View page = dialog.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        // Without openWallet there is no card, so the page itself shows "No payment method yet".
        assertTrue(await(() -> showsText(page, "No payment method yet")));
        ((CheckBox) page.findViewById(R.id.fragment_send_allowance_payment_agreement_cb)).setChecked(true);
        page.findViewById(R.id.fragment_send_allowance_continue_btn).performClick();
        // Even with the agreement checked, continue shows a new dialog whose window contains the
        // same no-payment-method text.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != popup
                && showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "No payment method yet")));
    }

    @Test
    public void allowanceCardForAContactNeedsANameAndTheAgreement() throws Exception {
        server.addUser(FRIEND, "445566");
        Robolectric.setupContentProvider(MoneyTransferTest.Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        openOperation("Allowance card");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof AllowenceCardContactsFragment));
        RecyclerView list = activity.getCurrentFragment().getView().findViewById(R.id.layout_send_money_contact_selection_recyclerview);
        // The wait needs exactly the two rows that the Contacts provider returns.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // tapUntil from SignedInTest is given the first row and a condition, namely that the alias
        // page is the current fragment.
        assertTrue(tapUntil(list.findViewHolderForAdapterPosition(0).itemView, () -> activity.getCurrentFragment() instanceof AllowenceCardEntryAliasFragment));
        View page = activity.getCurrentFragment().getView();
        ((TextInputView) page.findViewById(R.id.allowenceTiv)).setInputText("Pocket money");
        // A name alone is not enough: continue stays disabled until the EULA box is checked.
        assertFalse(page.findViewById(R.id.btnAllowenceCardContinue).isEnabled());
        ((CheckBox) page.findViewById(R.id.cb_allowence_card_eula)).setChecked(true);
        page.findViewById(R.id.btnAllowenceCardContinue).performClick();
        // The card counts as created when the friend has exactly one balance entry on the server.
        assertTrue(await(() -> server.transfers.balances(FRIEND).size() == 1));
    }

    @Test
    public void moneyRequestContactIsNotTheUserThemself() throws Exception {
        Robolectric.setupContentProvider(MoneyTransferTest.Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        openOperation("Request money");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PaycellNewUxContactsFragment));
        View page = activity.getCurrentFragment().getView();
        ((EditText) page.findViewById(R.id.fragment_send_money_search)).setText("0" + MSISDN);
        // The user's own number, with a leading zero added, must be refused with a fragment tagged
        // "DIALOG".
        page.findViewById(R.id.tv_enter_number).performClick();
        assertTrue(await(() -> activity.getSupportFragmentManager().findFragmentByTag("DIALOG") != null));
        // Popping that dialog fragment leaves the contact page in front, so the same page view can
        // be used for the friend's number.
        activity.getSupportFragmentManager().popBackStackImmediate();
        ((EditText) page.findViewById(R.id.fragment_send_money_search)).setText(FRIEND);
        page.findViewById(R.id.tv_enter_number).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof RequestAllowanceFragment));
    }
}

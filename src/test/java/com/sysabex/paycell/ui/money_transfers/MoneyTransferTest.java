/*
 * Tests the Send Money, gift and saved-IBAN screens with Robolectric, on the signed-in main
 * activity that SignedInTest provides. The user's wallet is opened on the server before each test.
 * The transfer flows are ViewPager steps: startKind picks a kind from the three-row selection
 * list, tapRow picks rows, and enterAmount tries an amount. enterAmount treats a showing dialog as
 * a refusal and a page change as acceptance. The tests check page indices and dialogs, and finally
 * the balances or saved IBANs held in server.transfers. Contacts is a ContentProvider that answers
 * every contact query with two fixed rows, and AllowanceTest uses it too.
 */
package com.sysabex.paycell.ui.money_transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.ShadowGifInfoHandle;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.ui.money_transfers.between_my_cards.between_my_cards_success.MoneyTransferBetweenMyCardsSuccessFragment;
import com.sysabex.paycell.ui.money_transfers.between_my_cards.flow.MoneyTransferBetweenMyCardsFragment;
import com.sysabex.paycell.ui.money_transfers.iban.create_saved_iban.CreateSavedIbanFragment;
import com.sysabex.paycell.ui.money_transfers.iban.flow.MoneyTransferToIbanFragment;
import com.sysabex.paycell.ui.money_transfers.iban.my_profile_saved_ibans.MyProfileSavedIbansFragment;
import com.sysabex.paycell.ui.money_transfers.iban.success.MoneyTransferToIbanSuccessFragment;
import com.sysabex.paycell.ui.money_transfers.money_transfer_selection.MoneyTransferSelectionFragment;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.SendMoneyFragment;
import com.sysabex.paycell.ui_new_design.scan_qr.NDScanQrCodeFragment;
import com.sysabex.paycell.ui.send_gift.SendGiftFragment;
import com.sysabex.paycell.ui.send_gift.send_gift_success.SendGiftSuccessFragment;
import com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main.TransactionsMain2Fragment;
import com.sysabex.paycell.widgets.TextInputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Arrays;

/** The money-transfer screens, opened from the main activity after a PIN login, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class)
public class MoneyTransferTest extends SignedInTest {
    @Before
    public void openWallet() {
        // The user's Paycell account and credit card, which the transfers are made from.
        server.transfers.openWallet(MSISDN);
    }

    /** Opens the kind of transfer at the position in the selection list. */
    private <T extends Fragment> T startKind(int position, Class<T> type) throws InterruptedException {
        // The tests pair these positions with fragment classes: 0 is SendMoneyFragment, 1 is
        // MoneyTransferToIbanFragment and 2 is MoneyTransferBetweenMyCardsFragment.
        openOperation("Send Money");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MoneyTransferSelectionFragment));
        RecyclerView list = activity.getCurrentFragment().getView().findViewById(R.id.recycler_money_transfer_selection);
        // The list must hold exactly three kinds before it is laid out. The layout pass is needed
        // so findViewHolderForAdapterPosition has holders to return.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The wait uses isInstance, so a fragment of the wrong kind fails the assertion rather
        // than the cast.
        assertTrue(await(() -> type.isInstance(activity.getCurrentFragment())));
        return type.cast(activity.getCurrentFragment());
    }

    /** The pager's page at the position. */
    static View page(ViewPager pager, int position) {
        // The pager's child view at that index is taken as the page. It is not looked up through
        // the adapter.
        return pager.getChildAt(position);
    }

    /** Taps the row of the page's list once the list has it (rows come with the server's answer). */
    static void tapRow(ViewPager pager, int position, int row) throws InterruptedException {
        LinearLayout rows = page(pager, position).findViewById(R.id.ll_transfer_page_items);
        // Polls every 50 ms, draining the main looper each time, until the list has more than row
        // children or WAIT_MS pass. It asserts nothing, so if the row is still missing at the
        // deadline, getChildAt returns null and the tap throws a NullPointerException.
        for (long end = System.currentTimeMillis() + WAIT_MS; rows.getChildCount() <= row && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        rows.getChildAt(row).performClick();
    }

    /** Types the amount on the page and continues; true when an error message came up instead of the next page. */
    private boolean enterAmount(ViewPager pager, int position, String amount) throws InterruptedException {
        ((EditText) page(pager, position).findViewById(R.id.et_transfer_amount)).setText(amount);
        // Continue is pressed on the same page the amount was typed on.
        page(pager, position).findViewById(R.id.btn_transfer_continue).performClick();
        // The answer: an error message, or the next page.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() || pager.getCurrentItem() != position));
        // The result is read after the wait: a showing dialog means the amount was refused. The
        // dialog is dismissed so the next call does not see it as a new refusal.
        boolean refused = ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        if (refused) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        return refused;
    }

    @Test
    public void betweenMyCardsMovesMoneyAfterTheFee() throws Exception {
        // Position 2 of the selection list opens the between-my-cards pager.
        View flow = startKind(2, MoneyTransferBetweenMyCardsFragment.class).getView();
        ViewPager pager = flow.findViewById(R.id.vp_mt_beetween_my_card);
        // Tapping the first row on page 0, and then on page 1, moves the pager forward one page
        // each time.
        tapRow(pager, 0, 0);
        assertEquals(1, pager.getCurrentItem());
        tapRow(pager, 1, 0);
        assertEquals(2, pager.getCurrentItem());
        // Amounts of 6000 and 0 must each bring a dialog and keep the amount page. An amount of
        // 100 must go on to the summary on page 3.
        assertTrue(enterAmount(pager, 2, "6000"));
        assertTrue(enterAmount(pager, 2, "0"));
        assertTrue(!enterAmount(pager, 2, "100") && pager.getCurrentItem() == 3);
        // Each card shows the end of its own number.
        String[] cards = ((TextView) page(pager, 3).findViewById(R.id.tv_transfer_summary)).getText().toString().split("\n")[0].split(" > ");
        // The first summary line is split on " > " into the two cards, and the two must differ.
        assertTrue(!cards[0].equals(cards[1]));
        page(pager, 3).findViewById(R.id.btn_transfer_confirm).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MoneyTransferBetweenMyCardsSuccessFragment));
        // balances returns the user's balances in order. After the transfer they must be 900.00
        // and then 20100.00.
        assertEquals(Arrays.asList(new BigDecimal("900.00"), new BigDecimal("20100.00")), server.transfers.balances(MSISDN));
        activity.findViewById(R.id.fragment_money_transfer_between_my_cards_success_return_home).performClick();
        // Return home starts a MainActivity intent. Robolectric only records that intent, so the
        // component of the next started activity is what gets checked.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ibanTransferNeedsAValidIbanThenPaysAmountAndFee() throws Exception {
        ViewPager pager = startKind(1, MoneyTransferToIbanFragment.class).getView().findViewById(R.id.vp_mt_iban);
        tapRow(pager, 0, 0);
        assertEquals(1, pager.getCurrentItem());
        ((EditText) page(pager, 1).findViewById(R.id.et_transfer_page_input)).setText("330006100519786457841327");
        page(pager, 1).findViewById(R.id.btn_transfer_page_action).performClick();
        // This IBAN differs from the accepted one only in its last digit. It must be refused with
        // an inline error while the pager stays on page 1.
        assertEquals("Enter a valid IBAN", ((TextView) page(pager, 1).findViewById(R.id.tv_transfer_page_error)).getText().toString());
        ((EditText) page(pager, 1).findViewById(R.id.et_transfer_page_input)).setText("330006100519786457841326");
        page(pager, 1).findViewById(R.id.btn_transfer_page_action).performClick();
        // The accepted IBAN moves the pager at once, with no wait, while the amount step below
        // waits for the server.
        assertEquals(2, pager.getCurrentItem());
        ((EditText) page(pager, 2).findViewById(R.id.et_transfer_amount)).setText("100");
        page(pager, 2).findViewById(R.id.btn_transfer_continue).performClick();
        assertTrue(await(() -> pager.getCurrentItem() == 3));
        page(pager, 3).findViewById(R.id.btn_transfer_confirm).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MoneyTransferToIbanSuccessFragment));
        // The first balance must be 897.50 after the 100 and its fee have been paid.
        assertEquals(new BigDecimal("897.50"), server.transfers.balances(MSISDN).get(0));
        // The receiver saved under a typed name from the success page.
        View success = activity.getCurrentFragment().getView();
        assertEquals(View.VISIBLE, success.findViewById(R.id.fragment_mt_to_iban_success_button_ll).getVisibility());
        success.findViewById(R.id.fragment_mt_to_iban_success_show_receipt_button).performClick();
        // The show-receipt button on this page opens a fragment tagged "DIALOG" that holds a name
        // input.
        assertTrue(await(() -> activity.getSupportFragmentManager().findFragmentByTag("DIALOG") != null));
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("DIALOG").getView();
        ((TextInputView) dialog.findViewById(R.id.fragment_dialog_tiv)).setInputText("Savings");
        // Saving "Savings" in that dialog stores the receiver under that alias. The return-home
        // button becoming visible marks the end of the save on the page.
        dialog.findViewById(R.id.fragment_dialog_positive_button).performClick();
        assertTrue(await(() -> success.findViewById(R.id.fragment_mt_to_iban_success_return_home).getVisibility() == View.VISIBLE));
        assertEquals("Savings", server.transfers.savedIbans(MSISDN).get(0).get("alias").getAsString());
    }

    @Test
    public void backFromTheIbanFlowGoesToTheSelectionThenHome() throws Exception {
        startKind(1, MoneyTransferToIbanFragment.class);
        // Back from the IBAN flow must return to the selection list.
        activity.onBackPressed();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MoneyTransferSelectionFragment));
        // Then back through the operations search it was opened from, home.
        for (int i = 0; i < 3 && !(activity.getCurrentFragment() instanceof TransactionsMain2Fragment); i++) {
            // The loop presses back at most three times, draining the looper after each press, and
            // stops early once home is in front.
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.getCurrentFragment() instanceof TransactionsMain2Fragment);
    }

    /** The device's address book: Bob has Paycell, Cem has not. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor is built on the caller's projection and filled by position, so each row's
            // four values must match the columns asked for. The URI, selection, args and sort
            // order are ignored, so both rows come back for every query.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The two numbers are in two different formats: one with +90 and spaces, and one with
            // a leading zero.
            cursor.addRow(new Object[]{1L, "Bob Kaya", "+90 533 987 65 43", null});
            cursor.addRow(new Object[]{2L, "Cem Ak", "0555 111 22 33", null});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider has loaded. The provider keeps no state.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert returns null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Taps the contact of the contact page after the list's one-second tap guard. */
    private void tapContact(ViewPager pager, int row) throws InterruptedException {
        // The contact list is on page 1. The wait needs exactly the provider's two rows, then the
        // list is laid out so row holders exist.
        RecyclerView list = page(pager, 1).findViewById(R.id.layout_send_money_contact_selection_recyclerview);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // tapUntil is given the row and a condition, namely that the pager has reached page 2.
        assertTrue(tapUntil(list.findViewHolderForAdapterPosition(row).itemView, () -> pager.getCurrentItem() == 2));
    }

    @Test
    public void sendMoneyToAContactWithPaycell() throws Exception {
        // The number is registered with a PIN and given a wallet, so it can receive money.
        server.addUser("5339876543", "445566");
        server.transfers.openWallet("5339876543");
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        SendMoneyFragment flow = startKind(0, SendMoneyFragment.class);
        ViewPager pager = flow.getView().findViewById(R.id.vp_send_money);
        tapRow(pager, 0, 0);
        assertTrue(await(() -> pager.getCurrentItem() == 1));
        tapContact(pager, 1);
        // Row 1 comes first, and 50 to that contact must bring a dialog.
        assertTrue(enterAmount(pager, 2, "50"));
        flow.getView().findViewById(R.id.contact_header_cv).performClick();
        // The contact header leads back to page 1, where row 0 is chosen instead, and the same 50
        // then goes through to the summary.
        assertTrue(await(() -> pager.getCurrentItem() == 1));
        tapContact(pager, 0);
        assertTrue(!enterAmount(pager, 2, "50") && pager.getCurrentItem() == 3);
        page(pager, 3).findViewById(R.id.btn_transfer_confirm).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MoneyTransferBetweenMyCardsSuccessFragment));
        // After the 50 is sent, the sender's first balance must be 950.00 and the receiver's must
        // be 1050.00.
        assertEquals(new BigDecimal("950.00"), server.transfers.balances(MSISDN).get(0));
        assertEquals(new BigDecimal("1050.00"), server.transfers.balances("5339876543").get(0));
    }

    @Test
    public void theContactPagesQrIconOpensTheScanner() throws Exception {
        ViewPager pager = startKind(0, SendMoneyFragment.class).getView().findViewById(R.id.vp_send_money);
        tapRow(pager, 0, 0);
        assertTrue(await(() -> pager.getCurrentItem() == 1));
        // The QR icon on the contact page replaces the flow with the scanner as the activity's
        // current fragment.
        page(pager, 1).findViewById(R.id.img_send_money_qr).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof NDScanQrCodeFragment));
    }

    @Test
    public void giftGoesToTheContactWithItsOwnSuccessPage() throws Exception {
        server.addUser("5339876543", "445566");
        server.transfers.openWallet("5339876543");
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        openOperation("Gift");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SendGiftFragment));
        ViewPager pager = activity.getCurrentFragment().getView().findViewById(R.id.vp_send_gift);
        // The pager is used only once it has an adapter.
        assertTrue(await(() -> pager.getAdapter() != null));
        tapRow(pager, 0, 0);
        tapContact(pager, 0);
        // A gift of 0 must bring a dialog. A gift of 20 must go on to the summary, and the
        // receiver's first balance then reads 1020.00.
        assertTrue(enterAmount(pager, 2, "0"));
        assertTrue(!enterAmount(pager, 2, "20") && pager.getCurrentItem() == 3);
        page(pager, 3).findViewById(R.id.btn_transfer_confirm).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SendGiftSuccessFragment));
        assertEquals(new BigDecimal("1020.00"), server.transfers.balances("5339876543").get(0));
    }

    @Test
    public void savedIbanNeedsOwnNameAndValidIbanThenIsListedAndDeleted() throws Exception {
        // The profile menu's saved IBANs, from home's account button.
        tapProfileRow("Saved IBANs");
        // With no saved IBANs, the page must show its empty state and the add button.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MyProfileSavedIbansFragment));
        MyProfileSavedIbansFragment saved = (MyProfileSavedIbansFragment) activity.getCurrentFragment();
        assertTrue(await(() -> saved.getView().findViewById(R.id.fragment_saved_ibans_no_data_body_ll).getVisibility() == View.VISIBLE));
        assertTrue(showsText(saved.getView().findViewById(R.id.btn_no_data_new_receiver_add), "Add IBAN"));
        saved.getView().findViewById(R.id.btn_no_data_new_receiver_add).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof CreateSavedIbanFragment));
        View create = activity.getCurrentFragment().getView();
        ((TextInputView) create.findViewById(R.id.tiv_saved_iban_record_name)).setInputText("Rent");
        ((TextInputView) create.findViewById(R.id.tiv_saved_iban_number)).setInputText("330006100519786457841327");
        ((TextInputView) create.findViewById(R.id.tiv_saved_iban_name)).setInputText("Bob");
        ((TextInputView) create.findViewById(R.id.tiv_saved_iban_surname)).setInputText("Yılmaz");
        // The first try names the receiver Bob, and it brings up a fragment tagged "DIALOG". That
        // fragment is popped so the form can be edited.
        create.findViewById(R.id.button_saved_iban_continue).performClick();
        assertTrue(await(() -> activity.getSupportFragmentManager().findFragmentByTag("DIALOG") != null));
        activity.getSupportFragmentManager().popBackStackImmediate();
        ((TextInputView) create.findViewById(R.id.tiv_saved_iban_name)).setInputText("Ayse");
        // With the name changed to Ayse, the invalid IBAN number is refused next: a dialog shows
        // and nothing is saved on the server.
        create.findViewById(R.id.button_saved_iban_continue).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(server.transfers.savedIbans(MSISDN).isEmpty());
        ShadowDialog.getLatestDialog().dismiss();
        ((TextInputView) create.findViewById(R.id.tiv_saved_iban_number)).setInputText("330006100519786457841326");
        create.findViewById(R.id.button_saved_iban_continue).performClick();
        RecyclerView list = saved.getView().findViewById(R.id.recycler_saved_ibans);
        // After the valid IBAN, the same MyProfileSavedIbansFragment instance must be back in
        // front, with exactly one row in its list.
        assertTrue(await(() -> activity.getCurrentFragment() == saved && list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        // The stored IBAN is the 24 typed digits with "TR" in front.
        assertEquals("TR330006100519786457841326", server.transfers.savedIbans(MSISDN).get(0).get("iban").getAsString());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The delete icon in row 0 opens a fragment tagged "DIALOG". Its positive button must
        // remove the IBAN on the server and bring back the empty state.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_saved_iban).performClick();
        assertTrue(await(() -> activity.getSupportFragmentManager().findFragmentByTag("DIALOG") != null));
        activity.getSupportFragmentManager().findFragmentByTag("DIALOG").getView().findViewById(R.id.fragment_dialog_positive_button).performClick();
        assertTrue(await(() -> server.transfers.savedIbans(MSISDN).isEmpty()
                && saved.getView().findViewById(R.id.fragment_saved_ibans_no_data_body_ll).getVisibility() == View.VISIBLE));
    }
}

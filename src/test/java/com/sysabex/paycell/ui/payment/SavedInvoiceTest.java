/*
 * Tests the saved-bills page reached from the Bills operation on home. The helpers list and row
 * look up the recycler and its bound rows on each call, so they see the views current after a
 * deletion or a rename. press waits for a dialog fragment on top, clicks one of its buttons and
 * returns whether the dialog appeared, so callers wrap it in assertTrue. Each test seeds saved or
 * due bills on the server before opening the page, then checks deletion, a blank rename, a
 * new-bill query and back navigation after a deep link.
 */
package com.sysabex.paycell.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.ui.dialog.DialogFragment;
import com.sysabex.paycell.ui.make_payment.MakePaymentFragment;
import com.sysabex.paycell.ui.payment.new_ui_invoice_payment.saved_invoice.SavedInvoiceFragment;
import com.sysabex.paycell.ui.payment.new_ui_invoice_payment.sysabex_bill_transaction_selection.SysabexBillTransactionSelectionFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.TextInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedInvoiceTest extends SignedInTest {

    /**
     * Looked up on each call rather than kept, so it returns whatever recycler the current view
     * tree holds.
     */
    private RecyclerView list() {
        return activity.findViewById(R.id.recycler_saved_invoice);
    }

    private View row(int position) {
        // Fails with a NullPointerException if no holder is bound at that position, so callers
        // await the row first.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    /** The dialog's button, once the dialog is on top. */
    private boolean press(int button) throws Exception {
        // The click is made whether or not the wait succeeded; the returned flag lets the caller's
        // assertion report a timeout.
        boolean shown = await(() -> activity.getCurrentFragment() instanceof DialogFragment);
        activity.getCurrentFragment().getView().findViewById(button).performClick();
        return shown;
    }

    @Test
    public void savedBillsAreListedDeletedAndNotRenamedToNothing() throws Exception {
        // Two saved bills are seeded; deleting the first row leaves the one titled "Home water",
        // so that bill is listed second.
        server.addSavedBill(MSISDN, 2, "1234567", "Home water");
        server.addSavedBill(MSISDN, 3, "998877", "Flat power");
        openOperation("Bills");
        assertTrue(await(() -> activity.findViewById(R.id.recycler_sysabex_bill_transfer_selection) != null));
        RecyclerView companies = activity.findViewById(R.id.recycler_sysabex_bill_transfer_selection);
        // The first company in the selection list is tapped, and its saved-bills page must show at
        // least two rows.
        assertTrue(await(() -> companies.findViewHolderForAdapterPosition(0) != null));
        companies.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SavedInvoiceFragment && list() != null && list().findViewHolderForAdapterPosition(1) != null));
        assertEquals("Bosphorus Power", ((TextView) row(0).findViewById(R.id.tv_registered_invoice_corp)).getText().toString());
        assertEquals("New bill", ((TextView) activity.findViewById(R.id.btn_new_invoice_transaction)).getText().toString());

        row(0).findViewById(R.id.delete_saved_invoice).performClick();
        // The positive button confirms the deletion, after which the list must shrink to one row.
        assertTrue(press(R.id.fragment_dialog_positive_button));
        assertTrue(await(() -> list().getAdapter().getItemCount() == 1));
        assertEquals("Home water", ((TextView) row(0).findViewById(R.id.tv_registered_invoice_title)).getText().toString());

        row(0).findViewById(R.id.edit_saved_invoice).performClick();
        // The rename dialog gets a name of one space.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof DialogFragment));
        ((TextInputView) activity.getCurrentFragment().getView().findViewById(R.id.fragment_dialog_tiv)).setInputText(" ");
        assertTrue(press(R.id.fragment_dialog_positive_button));
        // A dialog appears and the title stays "Home water", so a blank name is not saved.
        assertTrue(await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null));
        assertEquals("Home water", ((TextView) row(0).findViewById(R.id.tv_registered_invoice_title)).getText().toString());
    }

    /** The saved bills of a user with one, opened from Istanbul Water on home's Bills. */
    private void openWaterSavedBills() throws Exception {
        // A single saved bill is seeded so that the list has a row at position 0 for the wait to
        // find.
        server.addSavedBill(MSISDN, 3, "998877", "Flat power");
        openOperation("Bills");
        assertTrue(await(() -> activity.findViewById(R.id.recycler_sysabex_bill_transfer_selection) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_sysabex_bill_transfer_selection)).findViewHolderForAdapterPosition(1) != null));
        ((RecyclerView) activity.findViewById(R.id.recycler_sysabex_bill_transfer_selection)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The second company in the selection list is the one tapped; the new-bill dialog later
        // shows its name as the message.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SavedInvoiceFragment && list() != null && list().findViewHolderForAdapterPosition(0) != null));
    }

    /** "New bill" asks the tapped company's subscriber number and queries that bill. */
    @Test
    public void aNewBillOfTheCompanyIsQueried() throws Exception {
        // A due bill of 42.00 is registered for subscriber number 5556667, which is the number
        // typed into the dialog below.
        server.bills.addDueBill(2, "5556667", "42.00");
        openWaterSavedBills();
        activity.findViewById(R.id.btn_new_invoice_transaction).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof DialogFragment));
        assertEquals("Istanbul Water", ((TextView) activity.getCurrentFragment().getView().findViewById(R.id.fragment_dialog_message_tv)).getText().toString());
        ((TextInputView) activity.getCurrentFragment().getView().findViewById(R.id.fragment_dialog_tiv)).setInputText("5556667");
        assertTrue(press(R.id.fragment_dialog_positive_button));
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MakePaymentFragment));
        // The amount reaches the payment page formatted with a decimal comma and a lira suffix:
        // 42.00 becomes "42,00 TL", read from the first child of shvMakePayment.
        assertEquals("42,00 TL", ((TextView) ((ViewGroup) activity.findViewById(R.id.shvMakePayment)).getChildAt(0)).getText().toString());
    }

    /** A link home opened earlier leaves no request behind: back leaves the saved bills. */
    @Test
    public void backLeavesTheSavedBillsAfterALink() throws Exception {
        // The link is handled before the saved bills are opened, and a dialog fragment must come
        // up first.
        activity.handleUrl("https://paycell.example/deeplink?screenIdNew=10201&categoryId=18");
        // Home opens it: the identity is asked first.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof DialogFragment));
        openWaterSavedBills();
        // Back from the saved bills must land on the company selection rather than on anything the
        // earlier link requested.
        activity.onBackPressed();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SysabexBillTransactionSelectionFragment));
    }
}

/*
 * Due bills on a saved water bill are paid end to end through the UI, against the fake server's
 * bills, payments and cards. The two private helpers walk from home's Bills operation to the saved
 * bills and then into the first one; the test reuses them three times. The test pays two due bills
 * with a chosen card once the licence is accepted, and it returns home with a real touch. It
 * checks that the paid bill then shows as having nothing due. Finally it pays a third bill from
 * the last-payments list, checking the server's payment count and the card's remaining limit after
 * each payment.
 */
package com.sysabex.paycell.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.ui.make_payment.MakePaymentFragment;
import com.sysabex.paycell.ui.payment.new_ui_invoice_payment.invoice_success.InvoiceSuccessFragment;
import com.sysabex.paycell.ui.payment.new_ui_invoice_payment.last_payments.InvoiceLastPaymentsFragment;
import com.sysabex.paycell.ui.payment.new_ui_invoice_payment.no_invoice.NoInvoiceFragment;
import com.sysabex.paycell.ui.payment.new_ui_invoice_payment.saved_invoice.SavedInvoiceFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main.TransactionsMain2Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InvoicePaymentTest extends SignedInTest {

    /** From home's bills to the saved water bills. */
    private void openSavedBills() throws Exception {
        openOperation("Bills");
        // The company list's second row (adapter position 1) is clicked, so the wait holds until
        // that row's view holder is bound, not just until the list exists.
        assertTrue(await(() -> activity.findViewById(R.id.recycler_sysabex_bill_transfer_selection) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_sysabex_bill_transfer_selection)).findViewHolderForAdapterPosition(1) != null));
        ((RecyclerView) activity.findViewById(R.id.recycler_sysabex_bill_transfer_selection)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Returning only once row 0 of the saved list is bound lets openSavedBill click it without
        // a null view holder.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SavedInvoiceFragment && activity.findViewById(R.id.recycler_saved_invoice) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_saved_invoice)).findViewHolderForAdapterPosition(0) != null));
    }

    /** The saved water bill, tapped. */
    private void openSavedBill() throws Exception {
        openSavedBills();
        ((RecyclerView) activity.findViewById(R.id.recycler_saved_invoice)).findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void dueBillsArePaidAfterTheLicenceAndShownInTheLastPayments() throws Exception {
        // Two due bills on the same subscriber number total 80.50 + 19.50 = 100.00, which the
        // success page and the card limit are checked against below.
        server.addSavedBill(MSISDN, 2, "2223334", "Home water");
        server.bills.addDueBill(2, "2223334", "80.50");
        server.bills.addDueBill(2, "2223334", "19.50");
        server.payments.addLicence(2, "http://127.0.0.1/licence");
        String card = server.cards.addCard(MSISDN, "CREDIT_CARD", "4355084355084358", "Bills");
        // The card's limit starts at 500.00, so each later limit assertion is this figure minus
        // what was paid from the card.
        server.cards.card(MSISDN, card).addProperty("remainingLimit", "500.00");
        openSavedBill();
        // The page has the licence and the method to pay with (the add-card button goes then).
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MakePaymentFragment
                && activity.findViewById(R.id.llEula).isShown() && !activity.findViewById(R.id.btnAddNewCard).isShown()));
        // Paying before choosing a card and ticking the licence must only raise a dialog; the
        // server still records no payment.
        activity.findViewById(R.id.btnMakePayment).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        assertEquals(0, server.payments.payments.size());

        payWith(R.id.civMakePayment, "Bills");
        assertTrue(await(() -> activity.findViewById(R.id.llEula).isShown()));
        ((CheckBox) activity.findViewById(R.id.cbEula)).setChecked(true);
        activity.findViewById(R.id.btnMakePayment).performClick();
        // One payment is recorded per due bill, which is why the count is 2 rather than 1 for a
        // 100,00 TL total.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof InvoiceSuccessFragment));
        assertEquals("100,00 TL", ((TextView) activity.findViewById(R.id.fragment_invoice_success_message_tv)).getText().toString());
        assertEquals(2, server.payments.payments.size());
        // Paid from the card the user chose, not the mobile line that comes first.
        assertEquals("400.00", server.cards.card(MSISDN, card).get("remainingLimit").getAsString());
        // The words "Return home" lie on their button: a tap on them goes home.
        View word = activity.findViewById(R.id.fragment_invoice_success_return_home);
        // Waiting for a non-zero width makes sure the view is laid out, so its centre computed
        // below lies on the button.
        assertTrue(await(() -> word.getWidth() > 0 && "Return home".contentEquals(((TextView) word).getText())));
        int[] at = new int[2];
        word.getLocationInWindow(at);
        // A DOWN then UP pair is sent through the decor view at the view's centre in window
        // coordinates. This exercises the real touch path and hit area, unlike performClick.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + word.getWidth() / 2f, at[1] + word.getHeight() / 2f, 0));
        }
        assertTrue(await(() -> activity.getCurrentFragment() instanceof TransactionsMain2Fragment));

        openSavedBill();
        // Both due bills are paid now, so opening the same saved bill lands on the no-invoice
        // page.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof NoInvoiceFragment));

        // A new bill of the same line, paid again from the last payments the saved bills' icon opens.
        server.bills.addDueBill(2, "2223334", "40.00");
        openSavedBills();
        assertTrue(await(() -> activity.findViewById(R.id.iv_history).isShown()));
        activity.findViewById(R.id.iv_history).performClick();
        // The wait holds until at least two rows are bound (the two earlier payments), then the
        // first row is the one opened.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof InvoiceLastPaymentsFragment
                && ((RecyclerView) activity.findViewById(R.id.rv_invoice_last_payments)).findViewHolderForAdapterPosition(1) != null));
        ((RecyclerView) activity.findViewById(R.id.rv_invoice_last_payments)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(await(() -> activity.findViewById(R.id.btn_invoice_last_payments_detail_confirm) != null
                && activity.findViewById(R.id.btn_invoice_last_payments_detail_confirm).isEnabled()));
        payWith(R.id.civ_invoice_last_payments_detail, "Bills");
        assertTrue(await(() -> activity.findViewById(R.id.btn_invoice_last_payments_detail_confirm).isEnabled()));
        activity.findViewById(R.id.btn_invoice_last_payments_detail_confirm).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof InvoiceSuccessFragment));
        assertEquals(3, server.payments.payments.size());
        // The 40.00 bill comes off the 400.00 left: 400.00 − 40.00 = 360.00, and the payment count
        // rises from 2 to 3.
        assertEquals("360.00", server.cards.card(MSISDN, card).get("remainingLimit").getAsString());
    }
}

/*
 * Bill payment orders are created, edited and started from a searched company, all through the UI.
 * openSavedBills and orderFromFirstSavedBill walk from home's Bills operation into the first saved
 * bill. orderFromSavedBill fills and sends the order page that a bill with nothing due offers.
 * orderWaterBillOn seeds two cards and a saved water bill, then makes the order on the named card.
 * The tests check that a bill gets only one order, that the card and name can be changed from the
 * orders list, and that a company found by search opens a new order page.
 */
package com.sysabex.paycell.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.ui.dialog.DialogFragment;
import com.sysabex.paycell.ui.payment.new_ui_invoice_payment.create_payment_order.CreatePaymentOrderFragment;
import com.sysabex.paycell.ui.payment.new_ui_invoice_payment.invoice_order_success.InvoiceOrderSuccessFragment;
import com.sysabex.paycell.ui.payment.new_ui_invoice_payment.no_invoice.NoInvoiceFragment;
import com.sysabex.paycell.ui.payment.new_ui_invoice_payment.saved_invoice.SavedInvoiceFragment;
import com.sysabex.paycell.ui.payment.new_ui_invoice_payment.sysabex_bill_transaction_selection.SysabexBillTransactionSelectionFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.NumericInputView;
import com.sysabex.paycell.widgets.TextInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentOrderTest extends SignedInTest {

    /** From the bill companies to the saved bills. */
    private void openSavedBills() throws Exception {
        openOperation("Bills");
        // The list is fetched before the wait on its second row, because that row is what gets
        // clicked.
        assertTrue(await(() -> activity.findViewById(R.id.recycler_sysabex_bill_transfer_selection) != null));
        RecyclerView companies = activity.findViewById(R.id.recycler_sysabex_bill_transfer_selection);
        assertTrue(await(() -> companies.findViewHolderForAdapterPosition(1) != null));
        companies.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SavedInvoiceFragment && activity.findViewById(R.id.recycler_saved_invoice) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_saved_invoice)).findViewHolderForAdapterPosition(0) != null));
    }

    /** A saved bill with nothing due: its payment order page, filled in and sent. */
    private void orderFromSavedBill(String cardAlias) throws Exception {
        // No due bill is seeded, so the saved bill opens on the no-invoice page, whose button
        // leads to a new payment order.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof NoInvoiceFragment));
        activity.findViewById(R.id.fragment_no_invoice_save_or_order_invoice).performClick();
        // One child in the input container means the single subscriber number field; the wait also
        // covers the card title, so the card list has been read before payWith.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof CreatePaymentOrderFragment
                && ((ViewGroup) activity.findViewById(R.id.ll_invoice_input_container)).getChildCount() == 1
                // The paying card (the card input's title) is shown once the user's cards are read.
                && cardTitle(R.id.civMakePayment).length() > 0));
        // With null the card the page picks by itself is kept; otherwise the named card is chosen.
        if (cardAlias != null) {
            payWith(R.id.civMakePayment, cardAlias);
        }
        ((NumericInputView) ((ViewGroup) activity.findViewById(R.id.ll_invoice_input_container)).getChildAt(0)).setInputText("2223334");
        ((TextInputView) activity.findViewById(R.id.tiv_fragment_create_payment_order)).setInputText("Water order");
        activity.findViewById(R.id.button_continue).performClick();
    }

    private void orderFromFirstSavedBill(String cardAlias) throws Exception {
        openSavedBills();
        ((RecyclerView) activity.findViewById(R.id.recycler_saved_invoice)).findViewHolderForAdapterPosition(0).itemView.performClick();
        orderFromSavedBill(cardAlias);
    }

    /** The cards Bills and Rent and a saved water bill, whose order is made on the card named; the Rent card's id. */
    private String orderWaterBillOn(String cardAlias) throws Exception {
        server.cards.addCard(MSISDN, "CREDIT_CARD", "4355084355084358", "Bills");
        String rent = server.cards.addCard(MSISDN, "CREDIT_CARD", "5400610000000004", "Rent");
        server.addSavedBill(MSISDN, 2, "2223334", "Home water");
        orderFromFirstSavedBill(cardAlias);
        assertTrue(await(() -> activity.getCurrentFragment() instanceof InvoiceOrderSuccessFragment));
        return rent;
    }

    @Test
    public void aBillGetsOneStandingOrderOnTheCardTheUserPicks() throws Exception {
        String card = orderWaterBillOn("Rent");
        // Orders are read by subscriber number, so the water bill's order is at "2223334" and its
        // method is the Rent card.
        assertEquals(card, server.payments.orders(MSISDN).get("2223334").get("paymentMethodId").getAsString());
        // The success page's primary button leads to the payment orders list, which must show at
        // least one row.
        activity.findViewById(R.id.btnPrimary).performClick();
        assertTrue(await(() -> activity.findViewById(R.id.recycler_payment_orders) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_payment_orders)).findViewHolderForAdapterPosition(0) != null));
        // A new order starts from the bill companies, also from home's Payment orders.
        activity.findViewById(R.id.btn_new_order_transaction).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SysabexBillTransactionSelectionFragment));
        openOperation("Payment orders");
        assertTrue(await(() -> activity.findViewById(R.id.btn_new_order_transaction) != null));
        activity.findViewById(R.id.btn_new_order_transaction).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SysabexBillTransactionSelectionFragment));

        // A second order for the same bill, on whichever card the page picks, is refused with a
        // dialog, and the server still holds a single order.
        orderFromFirstSavedBill(null);
        assertTrue(await(() -> activity.getCurrentFragment() instanceof DialogFragment));
        assertEquals(1, server.payments.orders(MSISDN).size());
        // Confirming the dialog goes back to the company selection.
        activity.getCurrentFragment().getView().findViewById(R.id.fragment_dialog_positive_button).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SysabexBillTransactionSelectionFragment));
    }

    @Test
    public void anOrderFromTheListIsRenamedAndMovedToAnotherCard() throws Exception {
        // The order starts on Bills so that moving it to Rent below is a real change.
        String rent = orderWaterBillOn("Bills");
        openOperation("Payment orders");
        assertTrue(await(() -> activity.findViewById(R.id.recycler_payment_orders) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_payment_orders)).findViewHolderForAdapterPosition(0) != null));
        ((RecyclerView) activity.findViewById(R.id.recycler_payment_orders)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The order's company header with its number, its name and its card.
        assertTrue(await(() -> activity.findViewById(R.id.mhv_fragment_create_payment_order) != null
                && activity.findViewById(R.id.mhv_fragment_create_payment_order).isShown() && "Bills".equals(cardTitle(R.id.civMakePayment))));
        // The header must show each of these texts: the company label, the subscriber number label
        // and the number itself.
        for (String text : new String[]{"Company", "Subscriber number", "2223334"}) {
            assertTrue(field(activity.findViewById(R.id.mhv_fragment_create_payment_order), text) != null);
        }
        TextInputView name = activity.findViewById(R.id.tiv_fragment_create_payment_order);
        assertEquals("Water order", name.getText());
        // The order's own card is no change; another is, while the name has three letters or more.
        payWith(R.id.civMakePayment, "Bills");
        assertTrue(await(() -> !activity.findViewById(R.id.button_update).isEnabled()));
        payWith(R.id.civMakePayment, "Rent");
        assertTrue(await(() -> activity.findViewById(R.id.button_update).isEnabled()));
        ((TextInputView) activity.findViewById(R.id.tiv_fragment_create_payment_order)).setInputText("Wa");
        // Checked at once, without await, so the name rule takes effect as the text changes.
        assertTrue(!activity.findViewById(R.id.button_update).isEnabled());
        ((TextInputView) activity.findViewById(R.id.tiv_fragment_create_payment_order)).setInputText("Rent water");
        // Update saves both changes: the new name and the Rent card's id.
        activity.findViewById(R.id.button_update).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof InvoiceOrderSuccessFragment));
        // The success page is reused for updates and must carry the update message.
        assertTrue(field((ViewGroup) activity.getCurrentFragment().getView(), "Your payment order is updated.") != null);
        assertEquals("Rent water", server.payments.orders(MSISDN).get("2223334").get("orderName").getAsString());
        assertEquals(rent, server.payments.orders(MSISDN).get("2223334").get("paymentMethodId").getAsString());
    }

    @Test
    public void aCompanyFoundByNameGetsANewOrder() throws Exception {
        openOperation("SGK premiums");
        // The SGK premiums list is ready when its adapter holds exactly 3 companies.
        assertTrue(await(() -> activity.findViewById(R.id.fragment_invoice_corporation_type_rv_corporations) != null
                && ((RecyclerView) activity.findViewById(R.id.fragment_invoice_corporation_type_rv_corporations)).getAdapter() != null
                && ((RecyclerView) activity.findViewById(R.id.fragment_invoice_corporation_type_rv_corporations)).getAdapter().getItemCount() == 3));
        RecyclerView companies = activity.findViewById(R.id.fragment_invoice_corporation_type_rv_corporations);
        ((android.widget.EditText) activity.findViewById(R.id.fragment_invoice_corporation_type_et_search)).setText("gas");
        assertTrue(activity.findViewById(R.id.fragment_invoice_corporation_type_tv_empty_list).isShown());
        ((android.widget.EditText) activity.findViewById(R.id.fragment_invoice_corporation_type_et_search)).setText("water");
        assertTrue(await(() -> companies.getAdapter().getItemCount() == 1 && companies.findViewHolderForAdapterPosition(0) != null));
        companies.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A company picked from search opens the order page with one subscriber number field.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof CreatePaymentOrderFragment
                && ((ViewGroup) activity.findViewById(R.id.ll_invoice_input_container)).getChildCount() == 1));
    }
}

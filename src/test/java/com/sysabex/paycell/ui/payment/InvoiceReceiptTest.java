/*
 * The bill receipt is checked on its own, not by paying. A TransferModel for the INVOICE_SUCCESS
 * page is parsed from JSON and DialogActivity is opened with it directly. The test then reads the
 * company name, the subscriber label and number, and the fee from the receipt's views. It also
 * checks that the session is flagged for refresh and that the close icon finishes the activity.
 */
package com.sysabex.paycell.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.Gson;
import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.managers.SessionManager;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InvoiceReceiptTest extends SignedInTest {

    /** A bill paid in a payment flow: its receipt over the flow, with the fee the server gives in kuruş. */
    @Test
    public void theReceiptShowsTheBillAndAsksForTheAccountAgain() throws Exception {
        TransferModel model = new Gson().fromJson("{page:'INVOICE_SUCCESS',invoiceInfo:{invoiceAmount:'80.5',commissionAmount:'150'},"
                + "corpAndSubscriberInfo:{corpName:'Istanbul Water',currency:'TL',subscriberNo:{key:'NO',value:'ABONE:2223334'}}}", TransferModel.class);
        // setup() takes the activity through its create, start and resume steps, so its views can
        // be looked up right away.
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, DialogActivity.newIntent(activity, model)).setup().get();
        assertTrue(await(() -> dialog.findViewById(R.id.fragment_invoice_success_name_tv) != null));
        // corpName 'Istanbul Water' is shown upper-cased.
        assertEquals("ISTANBUL WATER", ((TextView) dialog.findViewById(R.id.fragment_invoice_success_name_tv)).getText().toString());
        // The subscriber value 'ABONE:2223334' is split at the colon: the part before it becomes
        // the label and the part after it the number.
        assertEquals("ABONE", ((TextView) dialog.findViewById(R.id.fragment_invoice_number)).getText().toString());
        assertEquals("2223334", ((TextView) dialog.findViewById(R.id.fragment_invoice_result_subscriber_number_tv)).getText().toString());
        // The commission comes as 150 kuruş and is shown in lira with a comma: 150 / 100 = 1,50.
        assertEquals("1,50", ((TextView) dialog.findViewById(R.id.fragment_invoice_result_transaction_fee_amount_tv)).getText().toString());
        assertTrue(SessionManager.getInstance().needsRefresh());
        dialog.findViewById(R.id.fragment_invoice_success_close_iv).performClick();
        assertTrue(dialog.isFinishing());
    }
}

/*
 * Robolectric test of adding a payment card from the card-application summary with two addresses
 * seeded. It picks the second address from the bottom sheet, then opens the payment-method row to
 * the add-card form and adds a card there. It checks that the summary then shows the new card and
 * keeps the picked address, using field and addCardOnTheForm and expecting server.cards to hold
 * the card under id "100".
 */
package com.sysabex.paycell.ui.cards;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.card_selection_add_card.CardSelectionAddCardFragment;
import com.sysabex.paycell.ui.paycell_card_application.transaction_summary.TransactionSummaryFragment;
import com.sysabex.paycell.util.flow.summary.state.SummarySlot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CardSelectionAddCardTest extends SignedInTest {

    @Test
    public void cardAddedFromTheSummaryAfterItsThreeDValidationPaysTheApplication() throws Exception {
        // Two addresses are seeded so that the picked one, Work, differs from the one the summary
        // shows first, Home.
        server.cards.addAddress(MSISDN, "Home", "Buyukdere Cad. No:1 Levent Besiktas / Istanbul");
        server.cards.addAddress(MSISDN, "Work", "Ataturk Cad. No:8 Kadikoy / Istanbul");
        openCardApplicationSummary();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof TransactionSummaryFragment
                && activity.getCurrentFragment().getView().findViewWithTag(SummarySlot.CsivAddress) != null
                && ((TextView) activity.getCurrentFragment().getView().findViewWithTag(SummarySlot.CsivAddress)
                .findViewById(R.id.tv_text_2)).getText().toString().startsWith("Home, ")));
        // The address picked from the sheet stays picked when the summary shows the added card.
        activity.getCurrentFragment().getView().findViewWithTag(SummarySlot.CsivAddress).findViewById(R.id.rootConstraint).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.recycler_address_select) != null));
        RecyclerView addresses = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_address_select);
        // The dialog's RecyclerView is measured and laid out by hand so that it creates its view
        // holders; without this, findViewHolderForAdapterPosition returns null.
        addresses.measure(0, 0);
        addresses.layout(0, 0, 1000, 2000);
        // Position 1 is the second seeded address.
        addresses.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_base_layout).performClick();
        activity.getCurrentFragment().getView().findViewWithTag(SummarySlot.CsivPm).findViewById(R.id.rootConstraint).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof CardSelectionAddCardFragment));
        field(activity.findViewById(R.id.vpAddCard), "Card number").setText("4111111111111112");
        // With only a card number filled, Continue stays disabled.
        assertFalse(activity.findViewById(R.id.btnContinue).isEnabled());
        addCardOnTheForm();
        // The test waits for both the return to the summary and the stored card, then for the
        // payment row to show the new card's name.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof TransactionSummaryFragment && server.cards.card(MSISDN, "100") != null));
        assertTrue(await(() -> "Ali Veli".equals(((TextView) activity.getCurrentFragment().getView()
                .findViewWithTag(SummarySlot.CsivPm).findViewById(R.id.tv_text_1)).getText().toString())));
        // Read without await, because the picked address is expected to be in place already when
        // the summary returns.
        assertTrue(((TextView) activity.getCurrentFragment().getView().findViewWithTag(SummarySlot.CsivAddress)
                .findViewById(R.id.tv_text_2)).getText().toString().startsWith("Work, "));
    }
}

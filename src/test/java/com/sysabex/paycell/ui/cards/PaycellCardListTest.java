/*
 * Drives the digital-asset buy flow up to its card picker and checks what the picker offers. A
 * credit card and a gold holding are put on the fake server, and the holding's detail is opened
 * from the holdings list. Its buy button leads to the picker, which must list the one card
 * followed by an add-card row, keep its confirm button disabled while nothing is chosen, and open
 * the card form from that last row.
 */
package com.sysabex.paycell.ui.cards;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.card_selection_add_card.CardSelectionAddCardFragment;
import com.sysabex.paycell.v2.ui_v2.digital_assets.detail.DigitalAssetsDetailFragment;
import com.sysabex.paycell.v2.ui_v2.digital_assets_buy_flow.DABuyFlowFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The card picker embedded in the digital-asset flows (a chosen card goes on in FinancellTest's trades). */
@RunWith(RobolectricTestRunner.class)
public class PaycellCardListTest extends SignedInTest {

    @Test
    public void theBuyFlowsPickerListsTheCardsAndItsAddRowOpensTheCardForm() throws Exception {
        // The only card on file, so the picker is expected to show one card row ahead of the add
        // row.
        server.cards.addCard(MSISDN, "CREDIT_CARD", "4111111111111111", "Shopping");
        server.credit.addHolding(MSISDN, "XAU", "2", "4000.00");
        openOperation("Digital assets");
        assertTrue(await(() -> activity.findViewById(R.id.rv_my_digital_assets) != null));
        RecyclerView holdings = activity.findViewById(R.id.rv_my_digital_assets);
        assertTrue(await(() -> holdings.getAdapter() != null && holdings.getAdapter().getItemCount() > 0));
        // Measuring and laying out the list by hand gives it child row views, so getChildAt(0) has
        // a row to return.
        holdings.measure(0, 0);
        holdings.layout(0, 0, 1000, 1000);
        assertTrue(tapUntil(holdings.getChildAt(0), () -> activity.getCurrentFragment() instanceof DigitalAssetsDetailFragment));
        // A shown sell button marks the detail as loaded before buy is pressed on the same page.
        assertTrue(await(() -> activity.getCurrentFragment().getView() != null
                && activity.getCurrentFragment().getView().findViewById(R.id.sell_button).isShown()));
        activity.getCurrentFragment().getView().findViewById(R.id.buy_button).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof DABuyFlowFragment && activity.findViewById(R.id.recycler_other_cards) != null));
        // Child 1 of the picker holds the rows: the card at index 0 and the add row at index 1.
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.recycler_other_cards)).getChildAt(1);
        assertTrue(await(() -> rows.getChildCount() == 2));
        // With no card chosen yet, confirming the sender must not be possible.
        assertFalse(activity.findViewById(R.id.button_confirm_sender).isEnabled());
        rows.getChildAt(1).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof CardSelectionAddCardFragment));
    }
}

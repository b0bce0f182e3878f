/*
 * Exercises the wallet's account page and the pages reached from it, all against the fake server.
 * The first test fills the account with two movements and a meal card, then follows the see-all
 * and card-list rows through to the transit card list. The second starts with no account, checks
 * that a transfer between the user's own cards creates none, and follows the wallet's empty-state
 * buttons. The third tops up the account from a card and checks both the new balance and the
 * card's reduced limit.
 */
package com.sysabex.paycell.ui.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.istanbulkart.card_list.IstanbulkartListFragment;
import com.sysabex.paycell.ui.manage_account.add_card.AddCardFragment;
import com.sysabex.paycell.ui.money_transfers.between_my_cards.flow.MoneyTransferBetweenMyCardsFragment;
import com.sysabex.paycell.ui.money_transfers.money_transfer_selection.MoneyTransferSelectionFragment;
import com.sysabex.paycell.ui.paycell_card_application.no_data.PCANoDataFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.ui.generic_page.generic_amount_input.GAmountInputFragment;
import com.sysabex.paycell.ui.paycell_card_top_up.card_selection.PaycellCardTopUpCardSelectionFragment;
import com.sysabex.paycell.widgets.MoneyInputView;
import com.sysabex.paycell.v2.ui_v2.my_wallet_cards.MyWalletCardsFragment;
import com.sysabex.paycell.v2.ui_v2.my_wallet_paycell_account.MyWalletPaycellAccountFragment;
import com.sysabex.paycell.v2.ui_v2.my_wallet_paycell_account_other_operations.OtherOperationsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends SignedInTest {

    @Test
    public void accountShowsBalanceOperationsAndHistoryAndLeadsToTheCards() throws Exception {
        // The wallet account; without it the wallet shows the empty state seen in the second test.
        server.cards.addCard(MSISDN, "EMONEY", MSISDN, "Paycell");
        server.cards.addPayeCard(MSISDN, "5101234567890123", "12345678901234");
        // Movement amounts are in hundredths of a lira: 10000 in and 2550 out leave 7450, which
        // the page shows as 74,50 TL.
        server.cards.addAccountMovement(MSISDN, "Top-up", "01.12.2026", 10000, true);
        server.cards.addAccountMovement(MSISDN, "Payment", "02.12.2026", 2550, false);
        openOperation("My wallet");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MyWalletPaycellAccountFragment));
        assertTrue(await(() -> "74,50 TL".equals(((TextView) activity.findViewById(R.id.tv_single_account_balance)).getText().toString())));
        RecyclerView history = activity.findViewById(R.id.rv_transaction_history);
        // One history row for each movement added.
        assertTrue(await(() -> history.getChildCount() == 2));
        // Row 0 holds the payment, the movement added last, with a minus sign for money going out.
        assertEquals("- ₺25,50", ((TextView) history.getChildAt(0).findViewById(R.id.tv_amount)).getText().toString());
        // Three account operations; PayeCardAddTest opens the third.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_transactions)).getChildCount());
        activity.findViewById(R.id.text_see_all).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof OtherOperationsFragment));
        RecyclerView others = activity.findViewById(R.id.rv_other_transactions);
        assertTrue(await(() -> others.getChildCount() == 2));
        // The first of the two other operations opens the card list.
        others.getChildAt(0).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MyWalletCardsFragment));
        RecyclerView cards = activity.findViewById(R.id.fragment_my_wallet_cards_recyclerview);
        // Only the meal card is listed, so the wallet account does not appear as a card row.
        assertTrue(await(() -> cards.getChildCount() == 1));
        RecyclerView operations = cards.getChildAt(0).findViewById(R.id.expanded_operations_rv);
        // The card's expanded operations have two rows, and the second leads to the transit card
        // list.
        assertEquals(2, operations.getChildCount());
        operations.getChildAt(1).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof IstanbulkartListFragment));
    }

    @Test
    public void withNoAccountOrCardTheWalletOffersTheCardApplicationAndAddingACard() throws Exception {
        // The transfer between the user's cards reads them; a read opens no account.
        openOperation("Send Money");
        // No account or card is put on the server in this test.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MoneyTransferSelectionFragment));
        RecyclerView kinds = activity.findViewById(R.id.recycler_money_transfer_selection);
        // Three transfer kinds; the row at adapter position 2 is the transfer between the user's
        // own cards.
        assertTrue(await(() -> kinds.getAdapter() != null && kinds.getAdapter().getItemCount() == 3));
        // Laying out by hand creates the view holders, without which
        // findViewHolderForAdapterPosition has nothing to return.
        kinds.measure(0, 0);
        kinds.layout(0, 0, 1000, 2000);
        kinds.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MoneyTransferBetweenMyCardsFragment));
        // Back in the wallet after the transfer page, no account must have appeared.
        openOperation("My wallet");
        // The wallet's empty-state button is shown in place of the account.
        assertTrue(await(() -> activity.findViewById(R.id.bt_no_data).getVisibility() == View.VISIBLE));
        activity.findViewById(R.id.bt_no_data).performClick();
        // That button leads to the card application page.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PCANoDataFragment));
        // The card list has its own empty state, whose button opens the add-card form.
        openWalletCards();
        assertTrue(await(() -> activity.findViewById(R.id.fragment_my_wallet_cards_no_data_frame) != null
                && activity.findViewById(R.id.fragment_my_wallet_cards_no_data_frame).getVisibility() == View.VISIBLE));
        activity.findViewById(R.id.my_wallet_no_data_btn).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof AddCardFragment));
    }

    @Test
    public void topUpFromACardWithinItsLimitsRaisesTheBalance() throws Exception {
        // The user's Paycell account (1.000 TL, as home and transfers show it) and credit card.
        server.transfers.openWallet(MSISDN);
        // The account opened above is what makes the see-all link appear; it has to be shown, not
        // merely present, before it is tapped.
        openOperation("My wallet");
        assertTrue(await(() -> activity.findViewById(R.id.text_see_all) != null && activity.findViewById(R.id.text_see_all).isShown()));
        activity.findViewById(R.id.text_see_all).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof OtherOperationsFragment));
        RecyclerView others = activity.findViewById(R.id.rv_other_transactions);
        assertTrue(await(() -> others.getChildCount() == 2));
        // The second of the other operations is the top-up from a card.
        others.getChildAt(1).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PaycellCardTopUpCardSelectionFragment));
        RecyclerView cards = activity.findViewById(R.id.rvCards);
        // The single card row is the credit card opened along with the account.
        assertTrue(await(() -> cards.getChildCount() == 1));
        cards.getChildAt(0).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof GAmountInputFragment));
        MoneyInputView input = activity.findViewById(R.id.money_input_view);
        // 6000 TL must leave the button disabled as beyond the top-up's limits, while 250 TL is
        // accepted.
        input.getIntegerEditText().setText("6000");
        assertFalse(activity.findViewById(R.id.primary_btn).isEnabled());
        input.getIntegerEditText().setText("250");
        activity.findViewById(R.id.primary_btn).performClick();
        // 1.000 TL plus the 250 TL top-up gives 1.250,00 TL.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MyWalletPaycellAccountFragment
                && activity.findViewById(R.id.tv_single_account_balance) != null
                && "1.250,00 TL".equals(((TextView) activity.findViewById(R.id.tv_single_account_balance)).getText().toString())));
        // The card's limit, on My cards, is the less by the amount.
        activity.findViewById(R.id.text_see_all).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof OtherOperationsFragment
                && ((RecyclerView) activity.findViewById(R.id.rv_other_transactions)).getChildCount() == 2));
        ((RecyclerView) activity.findViewById(R.id.rv_other_transactions)).getChildAt(0).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MyWalletCardsFragment
                && ((RecyclerView) activity.findViewById(R.id.fragment_my_wallet_cards_recyclerview)).getChildCount() == 1));
        // A 20,000 TL limit less the 250 TL top-up leaves 19.750,00, shown without a currency
        // suffix.
        assertEquals("19.750,00", ((TextView) ((RecyclerView) activity.findViewById(R.id.fragment_my_wallet_cards_recyclerview)).getChildAt(0)
                .findViewById(R.id.tv_remaining_limit)).getText().toString());
    }
}

/*
 * Robolectric tests of the transit card screens reached from the wallet. They cover the order of
 * the payment history, the card list with its loaded balance, adding a card, the load amount range
 * and the registration form's button label. Each test seeds server.cards before calling openList,
 * which seeds an e-money account and opens the wallet's first operation. Seeded load amounts are
 * in hundredths, so 2550 shows as 25,50.
 */
package com.sysabex.paycell.ui.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.istanbulkart.complete_payment.CompletePaymentFragment;
import com.sysabex.paycell.ui.istanbulkart.card_informations.IstanbulkartInformationsFragment;
import com.sysabex.paycell.ui.istanbulkart.card_list.IstanbulkartListFragment;
import com.sysabex.paycell.ui.istanbulkart.load_balance.LoadBalanceFragment;
import com.sysabex.paycell.ui.istanbulkart.card_registration.IstanbulkartCardRegistrationFragment;
import com.sysabex.paycell.ui.istanbulkart.payment_history.IstanbulkartPaymentHistoryFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.MoneyInputView;
import com.sysabex.paycell.widgets.TextInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IstanbulkartTest extends SignedInTest {

    /** The Istanbulkart operation of the user's wallet. */
    private void openList() throws Exception {
        // With the e-money account seeded, the wallet lists three operations, and index 0 opens
        // the transit card list.
        server.cards.addCard(MSISDN, "EMONEY", MSISDN, "Paycell");
        openOperation("My wallet");
        assertTrue(await(() -> activity.findViewById(R.id.rv_transactions) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_transactions)).getChildCount() == 3));
        ((RecyclerView) activity.findViewById(R.id.rv_transactions)).getChildAt(0).performClick();
    }

    @Test
    public void historyListsTheLoadsNewestFirst() throws Exception {
        // The later-dated load is seeded second but must be listed first, with 2550 shown as 25,50
        // and its state as Declined.
        server.cards.addTransitLoad(MSISDN, "1234 5678", "01.12.2026", 5000, 1);
        server.cards.addTransitLoad(MSISDN, "1234 5678", "15.12.2026", 2550, 3);
        openList();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof IstanbulkartListFragment));
        activity.findViewById(R.id.iv_history).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof IstanbulkartPaymentHistoryFragment));
        RecyclerView list = activity.findViewById(R.id.recycler_istanbulkart_payment_history);
        assertTrue(await(() -> list.getChildCount() == 2));
        assertEquals("25,50", ((TextView) list.getChildAt(0).findViewById(R.id.tv_istanbulkart_payment_history_value)).getText().toString());
        assertEquals("Declined",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_istanbulkart_payment_history_state)).getText().toString());
    }

    @Test
    public void listShowsEachCardWithItsLoadedBalanceAndLeadsToHistoryAndAddingACard() throws Exception {
        server.cards.addTransitCard(MSISDN, "1234 5678", "Work");
        server.cards.addTransitLoad(MSISDN, "1234 5678", "01.12.2026", 5000, 1);
        server.cards.addTransitLoad(MSISDN, "1234 5678", "02.12.2026", 2550, 3);
        openList();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof IstanbulkartListFragment));
        RecyclerView list = activity.findViewById(R.id.recycler_istanbulkart);
        assertTrue(await(() -> list.getChildCount() == 1));
        // The balance of 50,00 TL equals the 5000 load alone; the 2550 load is not counted in it.
        assertEquals("50,00 TL", ((TextView) list.getChildAt(0).findViewById(R.id.tv_istanbulkart_balance)).getText().toString());
        activity.findViewById(R.id.iv_history).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof IstanbulkartPaymentHistoryFragment));
        // Going back from history returns to the list.
        activity.onBackPressed();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof IstanbulkartListFragment));
        activity.findViewById(R.id.fragment_istanbulkart_list_add_new_card_btn).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof IstanbulkartInformationsFragment));
        // The already saved number is typed first, so the tap is refused with a dialog before a
        // new number is tried.
        View root = activity.getCurrentFragment().getView();
        ((TextInputView) root.findViewById(R.id.tiv_istanbulkart_informations)).setInputText("1234 5678");
        root.findViewById(R.id.button_istanbulkart_informations).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        ((TextInputView) root.findViewById(R.id.tiv_istanbulkart_informations)).setInputText("1111222233334444");
        await(() -> true);
        root.findViewById(R.id.button_istanbulkart_informations).performClick();
        // The new number is saved, making two transit cards, and the flow goes on to the load
        // page.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof LoadBalanceFragment));
        assertEquals(2, server.cards.transitCards(MSISDN).size());
    }

    @Test
    public void loadOutOfRangeIsRefusedAndAnOfferedAmountIsPaidNext() throws Exception {
        server.cards.addTransitCard(MSISDN, "1234 5678", "Work");
        openList();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof IstanbulkartListFragment));
        RecyclerView list = activity.findViewById(R.id.recycler_istanbulkart);
        assertTrue(await(() -> list.getChildCount() == 1));
        list.getChildAt(0).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof LoadBalanceFragment));
        // An amount of 600 is above the 5 to 500 TL range, so continuing shows a dialog and the
        // load page stays.
        View root = activity.getCurrentFragment().getView();
        ((MoneyInputView) root.findViewById(R.id.fragment_load_balance_other_amount_option_aiv)).getIntegerEditText().setText("600");
        root.findViewById(R.id.fragment_load_balance_continue_btn).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        RecyclerView options = root.findViewById(R.id.fragment_load_balance_load_options_rv);
        assertTrue(await(() -> options.getChildCount() == 3));
        // The second offered amount is then accepted and leads to the payment page.
        options.getChildAt(1).performClick();
        root.findViewById(R.id.fragment_load_balance_continue_btn).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof CompletePaymentFragment));
    }

    @Test
    public void registrationFormShowsItsLabels() throws Exception {
        // Reached straight from its own operation; only the button label is checked.
        openOperation("Add an Istanbulkart");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof IstanbulkartCardRegistrationFragment));
        assertEquals("Register",
                ((TextView) activity.findViewById(R.id.btn_card_registration_continue)).getText().toString());
    }
}

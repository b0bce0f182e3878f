/*
 * Robolectric tests of the add-a-card-or-account entry, where openTypes waits for the two card
 * types. The first type leads to the add-card form, then after adding to a success page and the
 * wallet's card list. The second type opens a dialog because the identity is not verified.
 */
package com.sysabex.paycell.ui.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.card_selection_add_card.CardSelectionAddCardFragment;
import com.sysabex.paycell.ui.card_selection_p_add_card.card_type.PaycellCardTypeFragment;
import com.sysabex.paycell.ui.common_success.SuccessFragment;
import com.sysabex.paycell.ui.dialog.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardTypeTest extends SignedInTest {

    private RecyclerView openTypes() throws Exception {
        openOperation("Add a card or IBAN");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PaycellCardTypeFragment));
        RecyclerView types = activity.findViewById(R.id.rvCardTypes);
        // Waits for exactly two children; the tests use indexes 0 and 1, so a change in the count
        // or order breaks them.
        assertTrue(await(() -> types.getChildCount() == 2));
        return types;
    }

    @Test
    public void aCardTypeOpensTheAddCardForm() throws Exception {
        RecyclerView types = openTypes();
        assertEquals("Credit or debit card", ((TextView) types.getChildAt(0).findViewById(R.id.tvCardDesc)).getText().toString());
        types.getChildAt(0).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof CardSelectionAddCardFragment));
        // The added card is told on the success page, whose Done goes back to the card types.
        addCardOnTheForm();
        // Waits for both the success page and the stored card with id "100".
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SuccessFragment && server.cards.card(MSISDN, "100") != null));
        assertEquals("Your card is added", ((TextView) activity.findViewById(R.id.tvSuccessHeader)).getText().toString());
        // Done (btnPrimary) returns to the card types page.
        activity.findViewById(R.id.btnPrimary).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PaycellCardTypeFragment));
        // The added card pays out of its limit, as My cards shows it.
        openWalletCards();
        assertTrue(await(() -> activity.findViewById(R.id.fragment_my_wallet_cards_recyclerview) != null
                && ((RecyclerView) activity.findViewById(R.id.fragment_my_wallet_cards_recyclerview)).getChildCount() == 1));
        // The remaining limit is formatted with dots for thousands and a comma for decimals.
        assertEquals("20.000,00", ((TextView) ((RecyclerView) activity.findViewById(R.id.fragment_my_wallet_cards_recyclerview)).getChildAt(0)
                .findViewById(R.id.tv_remaining_limit)).getText().toString());
    }

    @Test
    public void aBankAccountNeedsTheIdentityVerifiedFirst() throws Exception {
        // The second type, a bank account, leads to a dialog fragment rather than a form.
        openTypes().getChildAt(1).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof DialogFragment));
    }
}

package com.sysabex.paycell.ui.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.ui.card_selection_add_card.CardSelectionAddCardFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.v2.ui_v2.v2_card_list.PaycellCardListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaycellCardListTest extends SignedInTest {

    @Test
    public void aChosenCardIsHandedOnAndTheAddRowOpensTheCardForm() throws Exception {
        server.cards.addCard(MSISDN, "CREDIT_CARD", "4111111111111111", "Shopping");
        openOperation("My Paycell cards");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PaycellCardListFragment));
        PaymentMethod[] picked = new PaymentMethod[1];
        ((PaycellCardListFragment) activity.getCurrentFragment()).setListener(method -> picked[0] = method);
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.recycler_other_cards)).getChildAt(1);
        assertTrue(await(() -> rows.getChildCount() == 2));
        assertFalse(activity.findViewById(R.id.button_confirm_sender).isEnabled());
        rows.getChildAt(0).performClick();
        activity.findViewById(R.id.button_confirm_sender).performClick();
        assertEquals("Shopping", picked[0].getAlias());
        rows.getChildAt(1).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof CardSelectionAddCardFragment));
    }
}

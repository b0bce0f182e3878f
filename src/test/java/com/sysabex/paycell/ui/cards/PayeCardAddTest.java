/*
 * Walks the card-adding form reached from the wallet's third operation row. Each test first puts a
 * wallet account on the fake server so that the wallet shows its operations. An enrolled user then
 * types a card number, types a transit card number and accepts the agreement, ending on the card
 * list. A user who was not enrolled gets a dialog instead of the form.
 */
package com.sysabex.paycell.ui.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.paye_card_add.PayeCardAddFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.v2.ui_v2.my_wallet_cards.MyWalletCardsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayeCardAddTest extends SignedInTest {

    /**
     * Shared opening for both tests: it expects three operation rows once the wallet account is on
     * the server, and taps the third.
     */
    private void openPayeOperation() throws Exception {
        server.cards.addCard(MSISDN, "EMONEY", MSISDN, "Paycell");
        openOperation("My wallet");
        assertTrue(await(() -> activity.findViewById(R.id.rv_transactions) != null));
        RecyclerView operations = activity.findViewById(R.id.rv_transactions);
        assertTrue(await(() -> operations.getChildCount() == 3));
        operations.getChildAt(2).performClick();
    }

    @Test
    public void cardNumberThenTransitNumberAndAgreementAddTheCard() throws Exception {
        // Enrolment is the only difference from the next test, where the same tap ends in a
        // dialog.
        server.cards.enrolPaye(MSISDN);
        openPayeOperation();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PayeCardAddFragment));
        ViewPager pager = activity.findViewById(R.id.vpAddCard);
        ((EditText) pager.getChildAt(0)).setText("4111111111111112");
        // A number that differs from the accepted one only in its last digit must leave continue
        // disabled.
        assertFalse(activity.findViewById(R.id.btnContinue).isEnabled());
        ((EditText) pager.getChildAt(0)).setText("4111111111111111");
        activity.findViewById(R.id.btnContinue).performClick();
        // Page 1 of the pager is the transit card number step.
        assertTrue(await(() -> pager.getCurrentItem() == 1));
        ((EditText) pager.getChildAt(1)).setText("12345678901234");
        // Fourteen digits alone are not enough; continue stays disabled until the agreement box is
        // ticked.
        assertFalse(activity.findViewById(R.id.btnContinue).isEnabled());
        ((CheckBox) activity.findViewById(R.id.cb_first_eula)).setChecked(true);
        activity.findViewById(R.id.btnContinue).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MyWalletCardsFragment));
        // The new card is read back from the server by the id 101 and must be stored with the
        // PAYE_CARD type.
        assertEquals("PAYE_CARD", server.cards.card(MSISDN, "101").get("paymentMethodType").getAsString());
    }

    @Test
    public void aUserNotRegisteredByAnEmployerIsTold() throws Exception {
        openPayeOperation();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
    }
}

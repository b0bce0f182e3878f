/*
 * Robolectric tests of paying a load for a transit card and writing it to the card held to the
 * phone. TransitCardReader.present and take put a card to the phone's reader and remove it, and
 * takeCard runs after each test so no card stays presented. The helpers chain: orderLoad picks the
 * second offered amount, and payAndWaitForTheCard accepts the agreement, pays and leaves the
 * balance-update page waiting. payForTheCardReadByThePhone runs both after reading a card from
 * home. The tests then present the same card or another card, or type an amount digit by digit.
 */
package com.sysabex.paycell.ui.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Editable;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.stubs.nfc.TransitCardReader;
import com.sysabex.paycell.ui.card_selection.CardSelectionFragment;
import com.sysabex.paycell.ui.istanbulkart.balance_update.IstanbulkartBalanceUpdateFragment;
import com.sysabex.paycell.ui.istanbulkart.card_list.IstanbulkartListFragment;
import com.sysabex.paycell.ui.istanbulkart.complete_payment.CompletePaymentFragment;
import com.sysabex.paycell.ui.istanbulkart.load_balance.LoadBalanceFragment;
import com.sysabex.paycell.ui.istanbulkart.nfc_load_success.NfcLoadSuccessPaymentFragment;
import com.sysabex.paycell.ui.istanbulkart.success_payment.SuccessPaymentFragment;
import com.sysabex.paycell.widgets.MoneyInputView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IstanbulkartPaymentTest extends SignedInTest {

    @After
    public void takeCard() {
        // Runs after each test so a presented card does not carry over into the next one.
        TransitCardReader.take();
    }

    /** On the load page, the second amount is ordered. */
    private void orderLoad() throws Exception {
        assertTrue(await(() -> activity.findViewById(R.id.fragment_load_balance_load_options_rv) != null));
        RecyclerView options = activity.findViewById(R.id.fragment_load_balance_load_options_rv);
        // Waits for exactly three offered amounts before tapping index 1.
        assertTrue(await(() -> options.getChildCount() == 3));
        options.getChildAt(1).performClick();
        activity.findViewById(R.id.fragment_load_balance_continue_btn).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof CompletePaymentFragment));
    }

    /** The ordered load is paid with the agreement accepted; the load then waits for the card. */
    private void payAndWaitForTheCard() throws Exception {
        ((CheckBox) activity.findViewById(R.id.fragment_complete_payment_payment_agreement_cb)).setChecked(true);
        // The button takes taps once the card to pay with has come.
        assertTrue(await(() -> activity.findViewById(R.id.fragment_complete_payment_complete_payment_btn).isEnabled()));
        // The pay button is clicked only once it is enabled, which the await above ensures.
        activity.findViewById(R.id.fragment_complete_payment_complete_payment_btn).performClick();
        // Paying leads to a success page whose primary button goes to the balance-update page,
        // where the load waits for the card.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SuccessPaymentFragment));
        activity.findViewById(R.id.fragment_istanbulkart_primary_button).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof IstanbulkartBalanceUpdateFragment));
    }

    /** From home, a load is paid for the card that the phone read (with the user's credit card). */
    private void payForTheCardReadByThePhone() throws Exception {
        // Seeds a credit card so there is a card to pay with.
        server.cards.addCard(MSISDN, "CREDIT_CARD", "4111111111111111", "Shopping");
        openOperation("Istanbulkart by NFC");
        // Presenting a card opens the load page for it. The card is taken away before the order
        // and presented again only after payment.
        TransitCardReader.present("1111222233334444");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof LoadBalanceFragment));
        TransitCardReader.take();
        orderLoad();
        payAndWaitForTheCard();
    }

    @Test
    public void loadPaidWithAChosenCardIsWrittenOntoTheCardHeldToThePhone() throws Exception {
        // Seeds an e-money account, two credit cards and one saved transit card; the wallet is
        // then expected to list three operations.
        server.cards.addCard(MSISDN, "EMONEY", MSISDN, "Paycell");
        server.cards.addCard(MSISDN, "CREDIT_CARD", "4111111111111111", "Shopping");
        server.cards.addCard(MSISDN, "CREDIT_CARD", "5400000000000005", "Travel");
        server.cards.addTransitCard(MSISDN, "1234 5678", "Work");
        // The wallet's Istanbulkart operation lists the card; the card is loaded from there.
        openOperation("My wallet");
        // Index 0 of the wallet's operations opens the transit card list, which holds the one
        // saved card.
        assertTrue(await(() -> activity.findViewById(R.id.rv_transactions) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_transactions)).getChildCount() == 3));
        ((RecyclerView) activity.findViewById(R.id.rv_transactions)).getChildAt(0).performClick();
        assertTrue(await(() -> activity.findViewById(R.id.recycler_istanbulkart) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_istanbulkart)).getChildCount() == 1));
        ((RecyclerView) activity.findViewById(R.id.recycler_istanbulkart)).getChildAt(0).performClick();
        orderLoad();
        // Right after ordering, the pay button is disabled.
        assertFalse(activity.findViewById(R.id.fragment_complete_payment_complete_payment_btn).isEnabled());

        activity.findViewById(R.id.tv_card_holder_change).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof CardSelectionFragment));
        RecyclerView cards = activity.findViewById(R.id.fragment_card_selection_rv_cards);
        assertTrue(await(() -> cards.getChildCount() > 1));
        // Taps the last card in the selection list; the payment page below is expected to show it
        // as Travel.
        cards.getChildAt(cards.getChildCount() - 1).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof CompletePaymentFragment
                && activity.findViewById(R.id.fragment_complete_payment_payment_agreement_cb) != null));
        ViewGroup payWith = activity.findViewById(R.id.fragment_complete_payment_other_amount_option_civ);
        // The chosen card's name sits in nested children of the payment-method view: child 1, then
        // its child 1, then its child 0. A layout change there breaks this lookup.
        assertTrue(await(() -> String.valueOf(((TextView) ((ViewGroup) ((ViewGroup) payWith.getChildAt(1)).getChildAt(1)).getChildAt(0)).getText()).equals("Travel")));
        payAndWaitForTheCard();
        // Presenting the saved card's number after paying writes the load, shown as 50,00 TL, the
        // second offered amount.
        TransitCardReader.present("1234 5678");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof NfcLoadSuccessPaymentFragment));
        assertEquals("50,00 TL", ((TextView) activity.findViewById(R.id.fragment_istanbulkart_success_amount_tv)).getText().toString());
    }

    @Test
    public void cardReadByThePhoneIsLoadedAndCanBeSaved() throws Exception {
        payForTheCardReadByThePhone();
        // Presenting the same number that was read and paid for completes the load; saving then
        // adds it as the only saved transit card.
        TransitCardReader.present("1111222233334444");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof NfcLoadSuccessPaymentFragment));
        activity.findViewById(R.id.fragment_istanbulkart_nfc_load_success_save_button).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof IstanbulkartListFragment));
        assertEquals(1, server.cards.transitCards(MSISDN).size());
    }

    @Test
    public void aCardWithNoPaidLoadIsNotWritten() throws Exception {
        payForTheCardReadByThePhone();
        // A different card number has no paid load, so a dialog with that message appears and the
        // success page is not shown.
        TransitCardReader.present("5555666677778888");
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && "No paid load waits for this card".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText())));
        assertFalse(activity.getCurrentFragment() instanceof NfcLoadSuccessPaymentFragment);
    }

    @Test
    public void anOtherAmountTypedDigitByDigitIsOrdered() throws Exception {
        // No credit card is seeded here; the test stops at the payment page and reads its amount
        // argument.
        openOperation("Istanbulkart by NFC");
        TransitCardReader.present("1111222233334444");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof LoadBalanceFragment));
        TransitCardReader.take();
        assertTrue(await(() -> ((RecyclerView) activity.findViewById(R.id.fragment_load_balance_load_options_rv)).getChildCount() == 3));
        // 150 TL is within the card's 5 to 500 TL; its first digit alone is below 5.
        Editable other = ((MoneyInputView) activity.findViewById(R.id.fragment_load_balance_other_amount_option_aiv)).getIntegerEditText().getText();
        // Each append changes the Editable in place, so listeners on the field see 1, then 15,
        // then 150.
        for (String digit : new String[]{"1", "5", "0"}) {
            other.append(digit);
        }
        activity.findViewById(R.id.fragment_load_balance_continue_btn).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof CompletePaymentFragment));
        // The payment page receives the amount as the formatted string "150,00" under the argument
        // key "amount".
        assertEquals("150,00", activity.getCurrentFragment().getArguments().getString("amount"));
    }
}

/*
 * Checks the detail page of a card that has a meal face and a transit face. With full card details
 * on the server, the page shows the card number, the holder's name, the grouped transit number and
 * the meal info text. Turning it switches to the transport text, and the other button then opens
 * the transit card list. A card stored without those details opens the same page with an empty
 * number and a dialog.
 */
package com.sysabex.paycell.ui.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.istanbulkart.card_list.IstanbulkartListFragment;
import com.sysabex.paycell.ui.paye_card_detail.PayeCardDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayeCardDetailTest extends SignedInTest {

    @Test
    public void showsTheCardAndTurnsToItsTransitFace() throws Exception {
        server.cards.addPayeCard(MSISDN, "5101234567890123", "12345678901234");
        openFirstCardOperation();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PayeCardDetailFragment));
        assertTrue(await(() -> ((TextView) activity.findViewById(R.id.tv_card_number)).getText().toString().equals("5101234567890123")));
        assertEquals("Ayse Yılmaz", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // The 14-digit transit number is printed in groups of four, leaving two digits at the end.
        assertEquals("1234 5678 9012 34", ((TextView) activity.findViewById(R.id.tv_ist_card_number)).getText().toString());
        assertEquals("Use your meal balance at contracted restaurants.", ((TextView) activity.findViewById(R.id.tvInfo)).getText().toString());

        // Turning the card is checked through the info text only.
        activity.findViewById(R.id.bt_change_ui).performClick();
        assertEquals("Use your transport balance on your Istanbulkart.", ((TextView) activity.findViewById(R.id.tvInfo)).getText().toString());
        await(() -> true);
        activity.findViewById(R.id.bt_black).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof IstanbulkartListFragment));
    }

    @Test
    public void aPayeCardTheServerHoldsNoDetailsOfShowsItsError() throws Exception {
        // Added as a plain card of type PAYE_CARD, so the server holds no meal or transit details
        // for it.
        server.cards.addCard(MSISDN, "PAYE_CARD", "5101234567890123", "Paye");
        openFirstCardOperation();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PayeCardDetailFragment));
        // Both must hold together: no number filled in and a dialog raised.
        assertTrue(await(() -> ((TextView) activity.findViewById(R.id.tv_card_number)).getText().length() == 0
                && org.robolectric.shadows.ShadowDialog.getLatestDialog() != null));
    }
}

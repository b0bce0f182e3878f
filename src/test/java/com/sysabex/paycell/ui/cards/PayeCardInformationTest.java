/*
 * Opens a card's information page from its detail page and checks that both numbers appear in
 * groups of four, then that the back arrow leaves the page. The detail page must first show the
 * full card number, which proves the server's details have arrived before any button is pressed.
 */
package com.sysabex.paycell.ui.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.paye_card_detail.PayeCardDetailFragment;
import com.sysabex.paycell.v2.ui_v2.paye_card_information.PayeCardInformationFragment;
import com.sysabex.paycell.widgets.ErrorableInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PayeCardInformationTest extends SignedInTest {

    @Test
    public void showsTheCardNumbersInGroupsAndGoesBack() throws Exception {
        String id = server.cards.addPayeCard(MSISDN, "5101234567890123", "12345678901234");
        // The meal face of the card's detail page leads to its details.
        openFirstCardOperation();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PayeCardDetailFragment
                && "5101234567890123".contentEquals(((TextView) activity.findViewById(R.id.tv_card_number)).getText())));
        // The card turns over once when shown; the button is pressed after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // On the meal face, this button opens the information page.
        activity.findViewById(R.id.bt_black).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PayeCardInformationFragment));
        // Sixteen digits become four groups of four: 5101234567890123 is shown as 5101 2345 6789
        // 0123.
        assertEquals("5101 2345 6789 0123", ((ErrorableInputView) activity.findViewById(R.id.fragment_paye_card_information_card_number)).getText());
        // Fourteen digits leave a final group of two.
        assertEquals("1234 5678 9012 34", ((ErrorableInputView) activity.findViewById(R.id.fragment_paye_card_information_istanbul_card_no)).getText());
        activity.findViewById(R.id.iv_back).performClick();
        // Only leaving the page is checked, not which page comes next.
        assertTrue(await(() -> !(activity.getCurrentFragment() instanceof PayeCardInformationFragment)));
    }
}

/*
 * Opens the virtual card page through the app's deep link and creates a named card. handleUrl
 * starts a second activity, which Robolectric records instead of launching. Each test therefore
 * builds that activity from the recorded intent and reads the page held in its fragment container.
 * The full test names the card and accepts the agreement, then checks the generated number, the
 * expiry and the alias stored on the server.
 */
package com.sysabex.paycell.ui.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.card_selection_p_add_card.virtualcard.PaycellAddVirtualCardFragment;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.manage_account.paycell_virtual_card_details.PVirtualCardDetailsFragment;
import com.sysabex.paycell.widgets.ErrorableInputView;
import com.sysabex.paycell.widgets.TextInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VirtualCardTest extends SignedInTest {

    /**
     * The fragment currently in the dialog activity's container, or null before one has been
     * added.
     */
    private static Fragment page(DialogActivity dialog) {
        return dialog.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void namedCardWithTheAgreementIsMadeAndShown() throws Exception {
        // The virtual card's link, opened by home in a dialog activity.
        activity.handleUrl("https://paycell.example/deeplink?screenIdNew=19916");
        // The target activity exists only as a recorded intent, and waiting for it gives the next
        // line an intent to build from.
        assertTrue(await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        // setup takes the built activity through its lifecycle up to resumed, so its fragment gets
        // attached.
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(await(() -> page(dialog) instanceof PaycellAddVirtualCardFragment));
        View root = page(dialog).getView();
        View continueButton = root.findViewById(R.id.btnContinue);
        ((TextInputView) root.findViewById(R.id.tivCardName)).setInputText("Market");
        // The typed name is mirrored at once into the card preview.
        assertEquals("Market", ((TextView) root.findViewById(R.id.tvCardName)).getText().toString());
        // A name alone must not enable continue; ticking the agreement box does.
        assertFalse(continueButton.isEnabled());
        ((CheckBox) root.findViewById(R.id.cbEula)).setChecked(true);
        assertTrue(continueButton.isEnabled());
        continueButton.performClick();
        assertTrue(await(() -> page(dialog) instanceof PVirtualCardDetailsFragment));
        String number = ((ErrorableInputView) dialog.findViewById(R.id.fragment_p_virtual_card_details_card_number)).getText();
        // The first six digits are fixed and the other ten are any digits, printed in groups of
        // four.
        assertTrue(number.matches("5354 29\\d\\d \\d{4} \\d{4}"));
        java.time.YearMonth expiry = java.time.YearMonth.now().plusYears(3);
        // Expiry is three years from the current month, written as the month, a slash and the last
        // two digits of the year, with no zero padding on the month: month 7 gives 7/ followed by
        // the two year digits.
        assertEquals(expiry.getMonthValue() + "/" + expiry.getYear() % 100, ((ErrorableInputView) dialog.findViewById(R.id.fragment_p_virtual_card_details_skt)).getText());
        // The card is looked up on the server by the id 100 and must carry the name typed above as
        // its alias.
        assertEquals("Market", server.cards.card(MSISDN, "100").get("alias").getAsString());
    }

    @Test
    public void theLinkOpensTheVirtualCardPage() throws Exception {
        // The same link, checked only for the page it lands on.
        activity.handleUrl("https://paycell.example/deeplink?screenIdNew=19916");
        assertTrue(await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(await(() -> dialog.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PaycellAddVirtualCardFragment));
    }
}

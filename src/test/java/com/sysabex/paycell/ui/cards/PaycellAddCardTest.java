/*
 * Robolectric test that activates a delivered card from the card application's tracking page. It
 * advances the application four times on server.cards, then goes from the wallet through the
 * no-data page to the tracking page. From the intent the activity started for a result, it builds
 * a DialogActivity and steps through its add-card pager: card number, name, then expiry. The test
 * ends when the application is marked activated and the dialog finishes.
 */
package com.sysabex.paycell.ui.cards;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.card_selection_p_add_card.PaycellAddCardFragment;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.util.Navigation.ScreenType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PaycellAddCardTest extends SignedInTest {

    /**
     * Opens the Expiry date field's date dialog, sets the given year with month index 4
     * (DatePicker months start at 0) and day 1, and confirms with the positive button.
     */
    private void pickExpiry(ViewPager pager, int year) {
        field(pager, "Expiry date").performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, 4, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theDeliveredCardIsActivatedAsTheWalletCard() throws Exception {
        // Four advances bring the application to the delivered state shown on the tracking page.
        // The card number to activate is then read from server.cards.
        server.cards.startCardApplication(MSISDN);
        for (int i = 0; i < 4; i++) {
            server.cards.advanceCardApplication(MSISDN);
        }
        // The wallet offers the card application, whose delivered card is activated from its tracking page.
        openOperation("My wallet");
        assertTrue(await(() -> activity.findViewById(R.id.bt_no_data) != null && activity.findViewById(R.id.bt_no_data).isShown()));
        activity.findViewById(R.id.bt_no_data).performClick();
        assertTrue(await(() -> activity.findViewById(R.id.no_data_body_1_tv) != null
                && "You have applied for the card".contentEquals(((TextView) activity.findViewById(R.id.no_data_body_1_tv)).getText())));
        activity.findViewById(R.id.no_data_btn).performClick();
        assertTrue(await(() -> activity.findViewById(R.id.title_tv) != null
                && "Your card is delivered".contentEquals(((TextView) activity.findViewById(R.id.title_tv)).getText())));
        activity.findViewById(R.id.track_btn).performClick();
        // Robolectric records the started activity without launching it, so the test builds it
        // from the recorded intent and runs setup so that its fragment is attached.
        assertTrue(await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(await(() -> dialog.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PaycellAddCardFragment));
        PaycellAddCardFragment page = (PaycellAddCardFragment) dialog.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ViewPager pager = dialog.findViewById(R.id.vpAddCard);
        page.setCardInput("5354300000000001");
        // A number other than the delivered card's leaves Continue disabled.
        assertFalse(dialog.findViewById(R.id.btnContinue).isEnabled());
        page.setCardInput(server.cards.deliveredCardNumber(MSISDN));
        dialog.findViewById(R.id.btnContinue).performClick();
        // Each Continue moves the pager one page: the number is on page 0, the name on page 1 and
        // the expiry on page 2.
        assertTrue(await(() -> pager.getCurrentItem() == 1));
        page.setCardName("Ayse Yilmaz");
        dialog.findViewById(R.id.btnContinue).performClick();
        assertTrue(await(() -> pager.getCurrentItem() == 2));
        pickExpiry(pager, 2031);
        assertTrue(await(() -> dialog.findViewById(R.id.btnContinue).isEnabled()));
        dialog.findViewById(R.id.btnContinue).performClick();
        assertTrue(await(() -> server.cards.cardApplication(MSISDN).has("activated")));
        // After activation the dialog activity finishes itself; await polls isFinishing.
        assertTrue(await(dialog::isFinishing));
    }
}

package com.sysabex.paycell.ui.cards;

import static com.sysabex.paycell.ui.cards.CardSelectionAddCardTest.field;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import androidx.viewpager.widget.ViewPager;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.card_selection_p_add_card.PaycellAddCardFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PaycellAddCardTest extends SignedInTest {

    private void pickExpiry(ViewPager pager, int year) {
        field(pager, "Expiry date").performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, 4, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theDeliveredCardIsActivatedAsTheWalletCard() throws Exception {
        server.cards.startCardApplication(MSISDN);
        for (int i = 0; i < 4; i++) {
            server.cards.advanceCardApplication(MSISDN);
        }
        activity.openPage(ScreenType.PAYCELL_ADD_CARD);
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PaycellAddCardFragment));
        PaycellAddCardFragment page = (PaycellAddCardFragment) activity.getCurrentFragment();
        ViewPager pager = activity.findViewById(R.id.vpAddCard);
        page.setCardInput("5354300000000001");
        assertFalse(activity.findViewById(R.id.btnContinue).isEnabled());
        page.setCardInput(server.cards.deliveredCardNumber(MSISDN));
        activity.findViewById(R.id.btnContinue).performClick();
        assertTrue(await(() -> pager.getCurrentItem() == 1));
        page.setCardName("Ayse Yilmaz");
        activity.findViewById(R.id.btnContinue).performClick();
        assertTrue(await(() -> pager.getCurrentItem() == 2));
        pickExpiry(pager, 2031);
        assertTrue(await(() -> activity.findViewById(R.id.btnContinue).isEnabled()));
        activity.findViewById(R.id.btnContinue).performClick();
        assertTrue(await(() -> server.cards.cardApplication(MSISDN).has("activated")));
        assertTrue(await(() -> !(activity.getCurrentFragment() instanceof PaycellAddCardFragment)));
    }
}

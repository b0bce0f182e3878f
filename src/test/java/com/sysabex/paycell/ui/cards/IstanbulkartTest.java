package com.sysabex.paycell.ui.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.istanbulkart.card_registration.IstanbulkartCardRegistrationFragment;
import com.sysabex.paycell.ui.istanbulkart.payment_history.IstanbulkartPaymentHistoryFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IstanbulkartTest extends SignedInTest {

    @Test
    public void historyListsTheLoadsNewestFirst() throws Exception {
        server.cards.addTransitLoad(MSISDN, "1234 5678", "01.12.2026", 5000, 1);
        server.cards.addTransitLoad(MSISDN, "1234 5678", "15.12.2026", 2550, 3);
        activity.openPage(ScreenType.ISTANBULKART_PAYMENT_HISTORY);
        assertTrue(await(() -> activity.getCurrentFragment() instanceof IstanbulkartPaymentHistoryFragment));
        RecyclerView list = activity.findViewById(R.id.recycler_istanbulkart_payment_history);
        assertTrue(await(() -> list.getChildCount() == 2));
        assertEquals("25,50", ((TextView) list.getChildAt(0).findViewById(R.id.tv_istanbulkart_payment_history_value)).getText().toString());
        assertEquals("paycell_transaction_result_type_decline",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_istanbulkart_payment_history_state)).getText().toString());
    }

    @Test
    public void registrationFormShowsItsLabels() throws Exception {
        activity.openPage(ScreenType.ISTANBULKART_CARD_REGISTRATION);
        assertTrue(await(() -> activity.getCurrentFragment() instanceof IstanbulkartCardRegistrationFragment));
        assertEquals("paycell_istanbulkart_registration_continue",
                ((TextView) activity.findViewById(R.id.btn_card_registration_continue)).getText().toString());
    }
}

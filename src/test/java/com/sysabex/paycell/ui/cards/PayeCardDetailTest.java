package com.sysabex.paycell.ui.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.Gson;
import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.ui.istanbulkart.card_list.IstanbulkartListFragment;
import com.sysabex.paycell.ui.paye_card_detail.PayeCardDetailFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayeCardDetailTest extends SignedInTest {

    private TransferModel model(String id) {
        TransferModel model = new TransferModel();
        model.setPaymentMethod(new Gson().fromJson(server.cards.card(MSISDN, id), PaymentMethod.class));
        return model;
    }

    @Test
    public void showsTheCardAndTurnsToItsTransitFace() throws Exception {
        server.cards.addPayeCard(MSISDN, "5101234567890123", "12345678901234");
        openFirstCardOperation();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PayeCardDetailFragment));
        assertTrue(await(() -> ((TextView) activity.findViewById(R.id.tv_card_number)).getText().toString().equals("5101234567890123")));
        assertEquals("Ayse Yılmaz", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1234 5678 9012 34", ((TextView) activity.findViewById(R.id.tv_ist_card_number)).getText().toString());
        assertEquals("Use your meal balance at contracted restaurants.", ((TextView) activity.findViewById(R.id.tvInfo)).getText().toString());

        activity.findViewById(R.id.bt_change_ui).performClick();
        assertEquals("Use your transport balance on your Istanbulkart.", ((TextView) activity.findViewById(R.id.tvInfo)).getText().toString());
        await(() -> true);
        activity.findViewById(R.id.bt_black).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof IstanbulkartListFragment));
    }

    @Test
    public void anotherCardIsNotAPayeCard() throws Exception {
        String id = server.cards.addCard(MSISDN, "CREDIT_CARD", "4111111111111111", "Shopping");
        activity.openPage(ScreenType.PAYE_CARD_DETAIL, model(id));
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PayeCardDetailFragment));
        assertTrue(await(() -> ((TextView) activity.findViewById(R.id.tv_card_number)).getText().length() == 0
                && org.robolectric.shadows.ShadowDialog.getLatestDialog() != null));
    }
}

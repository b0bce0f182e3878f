package com.sysabex.paycell.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.Gson;
import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.data.models.response.LoyaltyCatalog;
import com.sysabex.paycell.ui.burger_king.BurgerKingFragment;
import com.sysabex.paycell.ui.common_success.SuccessFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BurgerKingTest extends SignedInTest {

    private void buy() throws Exception {
        LoyaltyCatalog menu = new Gson().fromJson("{catalogCode:'BK-WHOPPER',catalogName:'Whopper menu',marketPrice:120,"
                + "totalMarketDiscountedPrice:89.90,images:[]}", LoyaltyCatalog.class);
        activity.openPage(ScreenType.BURGER_KING, menu);
        assertTrue(await(() -> activity.getCurrentFragment() instanceof BurgerKingFragment
                && "Burger King".equals(((TextView) activity.findViewById(R.id.tv_toolbar)).getText().toString())));
        assertEquals("₺89,90", ((TextView) activity.findViewById(R.id.menu_discount_price)).getText().toString());
        activity.findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void aMemberBuysTheMenuOnceAndGetsItsCoupon() throws Exception {
        // The wallet is opened: the Paycell account is the default method.
        server.transfers.balances(MSISDN);
        buy();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SuccessFragment));
        assertEquals(new java.math.BigDecimal("910.10"), server.transfers.balances(MSISDN).get(0));
        assertEquals(1, server.payments.menus.get(MSISDN).size());
        buy();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        assertEquals(1, server.payments.payments.size());
    }
}

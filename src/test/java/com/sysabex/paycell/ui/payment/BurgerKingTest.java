/*
 * Buys the Burger King menu from the rewards page twice through the buy helper. The first
 * purchase, paid from an opened Paycell wallet, reaches the success page, takes the menu's price
 * from the balance and records one menu for the user. The second purchase must be refused with a
 * dialog and must add no payment on the server.
 */
package com.sysabex.paycell.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.burger_king.BurgerKingFragment;
import com.sysabex.paycell.ui.common_success.SuccessFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BurgerKingTest extends SignedInTest {

    /** Opens the menu from the rewards page's menus (the third group), as a member taps it, and pays it. */
    private void buy() throws Exception {
        openOperation("Paycell World");
        // The group list and its adapter must both exist before the list is laid out and a group
        // is chosen.
        assertTrue(await(() -> activity.findViewById(R.id.rv_package_group) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_package_group)).getAdapter() != null));
        RecyclerView groups = activity.findViewById(R.id.rv_package_group);
        // Measuring and laying out gives the list a size so the group at position 2 has a bound
        // view holder.
        groups.measure(0, 0);
        groups.layout(0, 0, 1000, 2000);
        ((ViewGroup) groups.findViewHolderForAdapterPosition(2).itemView).getChildAt(0).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof BurgerKingFragment
                && "Burger King".equals(((TextView) activity.findViewById(R.id.tv_toolbar)).getText().toString())));
        // The discounted price on the menu page is the amount the purchase later takes from the
        // wallet.
        assertEquals("₺89,90", ((TextView) activity.findViewById(R.id.menu_discount_price)).getText().toString());
        activity.findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void aMemberBuysTheMenuOnceAndGetsItsCoupon() throws Exception {
        // The Paycell account is the default method.
        server.transfers.openWallet(MSISDN);
        buy();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SuccessFragment));
        // The 89.90 shown as the menu price came off the wallet's first balance, leaving 910.10.
        assertEquals(new java.math.BigDecimal("910.10"), server.transfers.balances(MSISDN).get(0));
        // The server keeps one menu entry for this user after the first purchase.
        assertEquals(1, server.payments.menus.get(MSISDN).size());
        buy();
        // The second purchase of the same menu is answered with an error dialog.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        // The payment list still holds only the first purchase.
        assertEquals(1, server.payments.payments.size());
    }
}

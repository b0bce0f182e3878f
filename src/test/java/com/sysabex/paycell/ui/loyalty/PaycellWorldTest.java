/*
 * Checks the loyalty tab's rewards page: the points header, three catalog groups and redeeming
 * items. openTile lays out the group list and taps a tile inside the first group row, which opens
 * the detail page. The second test opens the tile at index 1, which cannot be redeemed, and pops
 * back. It then redeems the tile at index 0 and waits for the points to drop.
 */
package com.sysabex.paycell.ui.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.loyalty_detail.PaycellWorldDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The loyalty tab: the rewards page with the user's points and catalog groups from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PaycellWorldTest extends SignedInTest {
    @Test
    public void rewardsShowThePointsAndTheCatalogGroups() throws Exception {
        openOperation("Paycell World");
        assertTrue(await(() -> activity.findViewById(R.id.rv_package_group) != null));
        RecyclerView groups = activity.findViewById(R.id.rv_package_group);
        assertTrue(await(() -> groups.getAdapter() != null));
        assertEquals(3, groups.getAdapter().getItemCount());
        // The points use a dot as thousands separator, so 1000 reads 1.000.
        assertTrue(((TextView) activity.findViewById(R.id.tv_bonus)).getText().toString().startsWith("You have 1.000"));
        assertEquals(View.GONE, activity.findViewById(R.id.loyalty_closed_tv).getVisibility());
    }

    @Test
    public void redeemingAnItemTakesItsPointsAndAnItemOverThePointsCannotBeTaken() throws Exception {
        openOperation("Paycell World");
        assertTrue(await(() -> activity.findViewById(R.id.rv_package_group) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_package_group)).getAdapter() != null));
        openTile(1);
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PaycellWorldDetailFragment
                && "5 GB internet".contentEquals(((TextView) activity.findViewById(R.id.tv_name)).getText())));
        // For the 5 GB item the redeem button is disabled and the eligibility info is shown.
        assertFalse(activity.findViewById(R.id.bt_redeem).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_eligibility_info).getVisibility());
        // popBackStackImmediate returns to the rewards page at once, and the list and its adapter
        // are awaited again before the next tap.
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(await(() -> activity.findViewById(R.id.rv_package_group) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_package_group)).getAdapter() != null));
        openTile(0);
        assertTrue(await(() -> activity.findViewById(R.id.tv_name) != null
                && "1 GB internet".contentEquals(((TextView) activity.findViewById(R.id.tv_name)).getText())));
        assertTrue(activity.findViewById(R.id.bt_redeem).isEnabled());
        activity.findViewById(R.id.bt_redeem).performClick();
        // After redeeming, the points must contain 700, which from 1.000 means 300 points were
        // taken.
        assertTrue(await(() -> ((TextView) activity.findViewById(R.id.tv_bonus)).getText().toString().contains("700")));
    }

    private void openTile(int index) {
        RecyclerView groups = activity.findViewById(R.id.rv_package_group);
        // Lays out the list so its first row exists; index chooses a tile within that row, not a
        // row.
        groups.measure(0, 0);
        groups.layout(0, 0, 1000, 2000);
        ((ViewGroup) groups.findViewHolderForAdapterPosition(0).itemView).getChildAt(index).performClick();
    }
}

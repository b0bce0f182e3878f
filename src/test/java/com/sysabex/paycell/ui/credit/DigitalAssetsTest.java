package com.sysabex.paycell.ui.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.ShadowGifInfoHandle;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.dialog.DialogFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.v2.ui_v2.digital_assets.DigitalAssetsFragment;
import com.sysabex.paycell.v2.ui_v2.digital_assets.all_list.DigitalAssetsAllListFragment;
import com.sysabex.paycell.v2.ui_v2.digital_assets.detail.DigitalAssetsDetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class)
public class DigitalAssetsTest extends SignedInTest {

    @Before
    public void accountLoaded() throws InterruptedException {
        assertTrue(await(() -> AppContext.getInstance().getAccount() != null));
    }

    private View page(Class<? extends Fragment> type) throws InterruptedException {
        assertTrue(await(() -> type.isInstance(activity.getCurrentFragment()) && activity.getCurrentFragment().getView() != null));
        return activity.getCurrentFragment().getView();
    }

    /** The first row once the list has one; rows take taps 250 ms after they are made. */
    private View firstRow(View page, int id) throws InterruptedException {
        RecyclerView rows = page.findViewById(id);
        assertTrue(await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        Thread.sleep(300);
        return rows.getChildAt(0);
    }

    @Test
    public void holdingIsValuedAtTheMarketPriceAndOpensItsDetail() throws Exception {
        server.credit.addHolding(MSISDN, "XAU", "2", "4000.00");
        activity.openPage(ScreenType.PAGE_DIGITAL_ASSETS);
        View row = firstRow(page(DigitalAssetsFragment.class), R.id.rv_my_digital_assets);
        assertEquals("₺5.000,00", ((TextView) row.findViewById(R.id.tv_amount)).getText().toString());
        row.performClick();
        View detail = page(DigitalAssetsDetailFragment.class);
        assertTrue(await(() -> "XAU - Gold (gram)".equals(((TextView) detail.findViewById(R.id.tv_header)).getText().toString())));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.sell_button).getVisibility());
    }

    @Test
    public void unverifiedUserIsSentToTheIdentityCheckBeforeBuying() throws Exception {
        activity.openPage(ScreenType.PAGE_DIGITAL_ASSETS);
        View overview = page(DigitalAssetsFragment.class);
        assertTrue(await(() -> overview.findViewById(R.id.buy_button).isEnabled()));
        overview.findViewById(R.id.buy_button).performClick();
        firstRow(page(DigitalAssetsAllListFragment.class), R.id.rv_all_list).performClick();
        page(DialogFragment.class);
    }
}

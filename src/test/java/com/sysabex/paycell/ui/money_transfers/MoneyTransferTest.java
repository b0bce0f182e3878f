package com.sysabex.paycell.ui.money_transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.managers.MoneyTransferManager;
import com.sysabex.paycell.ui.money_transfers.money_transfer_selection.MoneyTransferSelectionFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The money-transfer screens, opened from the main activity after a PIN login, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTransferTest extends SignedInTest {
    private <T extends Fragment> T open(ScreenType screen, Class<T> type, Object... args) throws InterruptedException {
        activity.openPage(screen, args);
        assertTrue(await(() -> type.isInstance(activity.getCurrentFragment())));
        return type.cast(activity.getCurrentFragment());
    }

    @Test
    public void selectionListsKindsAndStartsWithTheUsersCards() throws Exception {
        MoneyTransferSelectionFragment selection = open(ScreenType.MONEY_TRANSFER_SELECTION, MoneyTransferSelectionFragment.class);
        RecyclerView list = selection.getView().findViewById(R.id.recycler_money_transfer_selection);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(await(() -> MoneyTransferManager.getInstance().getInitResponse() != null));
        assertEquals("1000.00", MoneyTransferManager.getInstance().getInitResponse().getCards().get(0).getRemainingLimit());
        assertEquals("SEND_MONEY", MoneyTransferManager.getInstance().getSelectedTransferType());
    }
}

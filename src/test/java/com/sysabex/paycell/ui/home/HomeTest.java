package com.sysabex.paycell.ui.home;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.data.models.common.CmmUpdateCustomerRequest;
import com.sysabex.paycell.ui.dialog.DialogFragment;
import com.sysabex.paycell.ui.money_transfers.money_transfer_selection.MoneyTransferSelectionFragment;
import com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main.TransactionsMain2Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home page after a PIN login, and deep links it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends SignedInTest {
    private static final String SEND_MONEY_LINK = "https://paycell.example/deeplink?screenIdNew=10201&categoryId=18";

    private TransactionsMain2Fragment home() throws InterruptedException {
        assertTrue(await(() -> activity.getCurrentFragment() instanceof TransactionsMain2Fragment));
        return (TransactionsMain2Fragment) activity.getCurrentFragment();
    }

    @Test
    public void signInLandsOnHomeAndADeeplinkOpensItsOperationOnceKycIsDone() throws Exception {
        TransactionsMain2Fragment home = home();
        RecyclerView top = home.getView().findViewById(R.id.rv_top_category);
        assertTrue(await(() -> top.getAdapter() != null && top.getAdapter().getItemCount() == 4));

        // Sending money needs a verified identity: the link shows the identity dialog instead.
        activity.handleUrl(SEND_MONEY_LINK);
        assertTrue(await(() -> activity.getCurrentFragment() instanceof DialogFragment));

        CmmUpdateCustomerRequest identity = new CmmUpdateCustomerRequest();
        identity.setFirstName("Ada");
        identity.setLastName("Yilmaz");
        identity.setIdentityNo("10000000146");
        activity.onBackPressed();
        home = home();
        home.getPresenter().updateCustomer(identity, 7);
        assertTrue(await(() -> activity.getCurrentFragment() instanceof TransactionsMain2Fragment
                && com.sysabex.paycell.AppContext.getInstance().getAccount().isCustomerKycStatus()));

        activity.handleUrl(SEND_MONEY_LINK);
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MoneyTransferSelectionFragment));
    }

    @Test
    public void backOnHomeLeavesTheApp() throws Exception {
        home();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

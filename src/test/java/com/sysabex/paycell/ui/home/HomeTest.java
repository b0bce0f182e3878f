/*
 * Exercises the home page reached after sign-in and the screens it leads to, through its tiles,
 * search, balance header, benefit button and deep links passed to handleUrl. It builds on
 * SignedInTest, which supplies activity, server, MSISDN, await, showsText and openOperation. Each
 * test waits with await for the expected fragment type instead of assuming navigation is
 * immediate, and tile lists are measured and laid out by hand so their view holders exist before a
 * click.
 */
package com.sysabex.paycell.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.ShadowGifInfoHandle;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.data.models.common.CmmUpdateCustomerRequest;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.ui.dialog.DialogFragment;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.loyalty.PaycellWorldFragment;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.ui.manage_account.invite_friend.InviteFriendFragment;
import com.sysabex.paycell.ui.my_profile.MyProfileFragment;
import com.sysabex.paycell.ui.money_transfers.money_transfer_selection.MoneyTransferSelectionFragment;
import com.sysabex.paycell.ui.payment.new_ui_invoice_payment.sysabex_bill_transaction_selection.SysabexBillTransactionSelectionFragment;
import com.sysabex.paycell.ui.v2_transactions.super_app.all_operations.AllOperations2Fragment;
import com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main.TransactionsMain2Fragment;
import com.sysabex.paycell.ui_new_design.web_page.WebPageFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The home page after a PIN login, and deep links it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends SignedInTest {
    /**
     * Deep link whose query chooses the send-money screen and its category by id.
     */
    private static final String SEND_MONEY_LINK = "https://paycell.example/deeplink?screenIdNew=10201&categoryId=18";

    /**
     * Waits for home and returns it, so callers work on the instance currently shown.
     */
    private TransactionsMain2Fragment home() throws InterruptedException {
        assertTrue(await(() -> activity.getCurrentFragment() instanceof TransactionsMain2Fragment));
        return (TransactionsMain2Fragment) activity.getCurrentFragment();
    }

    @Test
    public void signInLandsOnHomeAndADeeplinkOpensItsOperationOnceKycIsDone() throws Exception {
        TransactionsMain2Fragment home = home();
        RecyclerView top = home.getView().findViewById(R.id.rv_top_category);
        // The top row fills once the categories arrive; 4 tiles are expected.
        assertTrue(await(() -> top.getAdapter() != null && top.getAdapter().getItemCount() == 4));

        // Sending money needs a verified identity: the link shows the identity dialog instead.
        activity.handleUrl(SEND_MONEY_LINK);
        assertTrue(await(() -> activity.getCurrentFragment() instanceof DialogFragment));
        assertTrue(showsText(activity.findViewById(R.id.fragment_dialog_positive_button), "Verify my identity"));

        CmmUpdateCustomerRequest identity = new CmmUpdateCustomerRequest();
        identity.setFirstName("Ada");
        identity.setLastName("Yilmaz");
        identity.setIdentityNo("10000000146");
        // Back dismisses the identity dialog; home is looked up again rather than reusing the
        // earlier reference.
        activity.onBackPressed();
        home = home();
        // Saves the identity through home's presenter; the wait below needs both home on screen
        // and the account's KYC flag set.
        home.getPresenter().updateCustomer(identity, 7);
        assertTrue(await(() -> activity.getCurrentFragment() instanceof TransactionsMain2Fragment
                && com.sysabex.paycell.AppContext.getInstance().getAccount().isCustomerKycStatus()));

        // The same link now passes the identity check and opens the transfer selection.
        activity.handleUrl(SEND_MONEY_LINK);
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MoneyTransferSelectionFragment));
    }

    @Test
    @Config(shadows = ShadowGifInfoHandle.class)
    public void theAppsInviteLinkOpensTheInvitePageOnceAndBackLeavesTheProfile() throws Exception {
        home();
        // Resolving the browsable view intent checks that the manifest routes the app's own links
        // to MainActivity before the link's data goes to handleUrl.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://paycell.com.tr/deeplink?screenIdNew=19912")).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(MainActivity.class.getName(), activity.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        activity.handleUrl(link.getDataString());
        assertTrue(await(() -> activity.getCurrentFragment() instanceof InviteFriendFragment));
        // The invite page sits above the profile page, so back steps through the profile before
        // returning home.
        activity.onBackPressed();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MyProfileFragment));
        activity.onBackPressed();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof TransactionsMain2Fragment));
    }

    @Test
    public void balanceHeaderShowsTheWalletsBalanceBesideTheLinesLimit() throws Exception {
        // The wallet is opened on the server after sign-in; going to search and back shows home
        // again, whose header is then expected to read 1.000,00 TL on the left and 750,00 TL on
        // the right, in Turkish number format.
        server.transfers.openWallet(MSISDN);
        home().getView().findViewById(R.id.iv_search).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof AllOperations2Fragment));
        activity.onBackPressed();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof TransactionsMain2Fragment
                && "1.000,00 TL".contentEquals(((TextView) activity.findViewById(R.id.tv_left_balance)).getText())));
        assertEquals("750,00 TL", ((TextView) activity.findViewById(R.id.tv_right_balance)).getText().toString());
        // A tap on the balance shows both amounts.
        activity.findViewById(R.id.tv_balance).performClick();
        // isShown holds only if the view and all its ancestors are visible.
        assertTrue(await(() -> activity.findViewById(R.id.bhv_main).isShown()));
    }

    @Test
    public void searchFindsAnOperationAndQuotesAQueryWithoutMatch() throws Exception {
        // Waits until AppContext holds categories before searching.
        assertTrue(await(() -> !com.sysabex.paycell.AppContext.getInstance().getCategories().isEmpty()));
        home().getView().findViewById(R.id.iv_search).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof AllOperations2Fragment));
        SearchView search = activity.findViewById(R.id.searchView);
        RecyclerView list = activity.findViewById(R.id.fragment_menu_selection_rv);
        search.setQuery("zzz", false);
        // Filtering is checked right after setQuery, without a wait: zzz matches nothing and the
        // empty text quotes the query in curly double quotes.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("\u201czzz\u201d", ((TextView) activity.findViewById(R.id.tv_nodata_desc)).getText().toString());
        search.setQuery("send", false);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MoneyTransferSelectionFragment));
    }

    @Test
    public void webPageShowsItsTitleAndContent() throws Exception {
        // The fuel page's contracted stations.
        openOperation("Fuel");
        assertTrue(await(() -> activity.findViewById(R.id.fragment_plate_list_contracted_stations_tv) != null));
        activity.findViewById(R.id.fragment_plate_list_contracted_stations_tv).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof WebPageFragment
                && "Contracted stations".contentEquals(((TextView) activity.findViewById(R.id.tv_toolbar)).getText())));
        // The content is loaded by file URL from webpageContent.html in the app's files directory,
        // as the shadow WebView records it.
        assertEquals("file://" + activity.getFilesDir().getAbsolutePath() + "/webpageContent.html",
                shadowOf((WebView) activity.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }

    @Test
    public void backOnHomeLeavesTheApp() throws Exception {
        home();
        activity.onBackPressed();
        // Back on home ends the activity rather than opening another page.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void benefitButtonBeforeAWinOpensTheShakePageInADialogActivity() throws Exception {
        View benefit = home().getView().findViewById(R.id.movablefab);
        assertTrue(await(() -> benefit.getVisibility() == View.VISIBLE));
        benefit.performClick();
        // Robolectric does not launch started activities, so the intent the click started is taken
        // and a DialogActivity built from it by hand.
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(await(() -> dialog.findViewById(R.id.bound_iv) != null));
    }

    /** Home's Bills tile, the third of the top row. */
    private void tapBills() throws InterruptedException {
        // Position 2 is the third tile; the row is laid out over 1000 by 2000 so its view holders
        // exist.
        RecyclerView top = home().getView().findViewById(R.id.rv_top_category);
        assertTrue(await(() -> top.getAdapter() != null && top.getAdapter().getItemCount() == 4));
        top.measure(0, 0);
        top.layout(0, 0, 1000, 2000);
        top.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SysabexBillTransactionSelectionFragment));
    }

    @Test
    public void leavingHomeAsItsBenefitShakesGoesOn() throws Exception {
        // The benefit shakes a second after home shows, once a session: here back from the bills. The user taps Bills as it turns.
        AppContext.getInstance().setBenefitShown(false);
        tapBills();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap is posted for 1020 ms, 20 ms past the one-second mark, and idleFor moves the
        // main looper's clock on by 2 s so the benefit's timer and then the tap both run.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            RecyclerView top = activity.findViewById(R.id.rv_top_category);
            top.measure(0, 0);
            top.layout(0, 0, 1000, 2000);
            top.findViewHolderForAdapterPosition(2).itemView.performClick();
        }, 1020);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Home must still react to that tap and open the bills page.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SysabexBillTransactionSelectionFragment));
    }

    @Test
    public void billsTileOpensTheBillCompanies() throws Exception {
        tapBills();
        // The three bill companies, not the add-money merchants of the same operation.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recycler_sysabex_bill_transfer_selection)).getAdapter().getItemCount());
    }

    @Test
    public void marketPlaceTileOpensTheMarketsSiteWithTheUsersToken() throws Exception {
        RecyclerView top = home().getView().findViewById(R.id.rv_top_category);
        assertTrue(await(() -> top.getAdapter() != null && top.getAdapter().getItemCount() == 4));
        top.measure(0, 0);
        top.layout(0, 0, 1000, 2000);
        // Position 3 is the fourth tile.
        top.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof WebPageFragment));
        String url = shadowOf((WebView) activity.findViewById(R.id.wv_content)).getLastLoadedUrl();
        assertTrue(url.startsWith("https://market.paycell.example/tr/market?token="));
        // The URL's token parameter must equal the account's external id.
        assertEquals(AppContext.getInstance().getAccount().getExternalId(), android.net.Uri.parse(url).getQueryParameter("token"));
        assertNotNull(android.net.Uri.parse(url).getQueryParameter("token"));
        // Found by home's search, it opens the same way.
        openOperation("Market Place");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof WebPageFragment));
    }

    @Test
    public void operationOneOpensPaycellWorld() throws Exception {
        assertTrue(await(() -> !com.sysabex.paycell.AppContext.getInstance().getCategories().isEmpty()));
        // Operation id 1 is opened directly through home, without a tile or search.
        home().openOperation(1);
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PaycellWorldFragment));
    }

    @Test
    public void marketPlaceShowsItsMerchantsOnHome() throws Exception {
        RecyclerView market = home().getView().findViewById(R.id.rv_market_place_group);
        // The market group list must fill and be shown on home.
        assertTrue(await(() -> market.getAdapter() != null && market.getAdapter().getItemCount() > 0));
        assertTrue(market.isShown());
    }
}

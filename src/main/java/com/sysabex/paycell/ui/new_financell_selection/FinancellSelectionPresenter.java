/*
 * Backs the Financell selection page. init stores the application context that shouldShowTutorial
 * reads, so init must run before it. start logs the screen to analytics, choosing a merchant opens
 * the credit list, and help shows a message. Two helpers are exposed as public fields.
 * ServiceChecker starts a Financell service call and waits for the "FINANCELL" local broadcast.
 * AccountManager reads the KYC flag of the current account.
 */
package com.sysabex.paycell.ui.new_financell_selection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.GetAccountResponse;
import com.sysabex.paycell.ui.my_financell_list_new_ui.FinancellServiceCaller;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.util.ArrayList;

import javax.inject.Inject;

/** Opens the credit list for the chosen merchant; the tutorial sheet shows on the first visit only. */
public class FinancellSelectionPresenter extends BasePresenter<FinancellSelectionView> {
    private static final String TUTORIAL_SHOWN = "financellSelectionTutorialShown";
    public final ServiceChecker serviceChecker = new ServiceChecker();
    public final AccountManager accountManager = new AccountManager();
    private Context context;

    @Inject
    public FinancellSelectionPresenter() {
    }

    public void init(Context context, ArrayList<AppMerchant> merchants) {
        // Only the application context is kept, so the presenter never holds on to the screen's
        // own context.
        this.context = context.getApplicationContext();
    }

    public void start() {
        AnalyticsTracker.getInstance().trackScreen(ScreenType.FINANCELL_SELECTION.toString());
    }

    /**
     * Reads and sets the flag in one step. The first call stores it and returns true, and every
     * later call returns false, including after a restart, because the flag lives in the
     * "paycell_app" preferences.
     */
    public boolean shouldShowTutorial() {
        android.content.SharedPreferences prefs = context.getSharedPreferences("paycell_app", Context.MODE_PRIVATE);
        if (prefs.getBoolean(TUTORIAL_SHOWN, false)) {
            return false;
        }
        // apply writes in the background, but the in-memory value changes at once, so a second
        // call made right away already returns false.
        prefs.edit().putBoolean(TUTORIAL_SHOWN, true).apply();
        return true;
    }

    public void onMerchantSelected(AppMerchant merchant) {
        getView().navigate(ScreenType.NEW_UI_MY_FINANCELL_LIST);
    }

    public void onHelpClicked() {
        getView().showMessage(LocalizedStrings.getString("paycell_financell_help_text"), null, false);
    }

    /** Loads the user's credit limit and credits for the service, then runs the callback once. */
    public static class ServiceChecker {
        public void check(Fragment fragment, String serviceCode, Runnable onChecked) {
            // Registered on the application context, so the receiver is not tied to the fragment's
            // context.
            LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(fragment.requireContext().getApplicationContext());
            // Registered before the service call is made, so a broadcast that follows it cannot be
            // missed. The receiver unregisters itself on the first "FINANCELL" broadcast, so
            // onChecked runs at most once, and not at all if the fragment is no longer added by
            // then.
            broadcasts.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    broadcasts.unregisterReceiver(this);
                    if (fragment.isAdded()) {
                        onChecked.run();
                    }
                }
            }, new IntentFilter("FINANCELL"));
            FinancellServiceCaller.call(fragment.requireContext(), serviceCode);
        }
    }

    /** A merchant that needs a verified identity is open only to an account that passed KYC. */
    public static class AccountManager {
        public boolean isEligible() {
            GetAccountResponse account = AppContext.getInstance().getAccount();
            // A missing account counts as not eligible, the same as an account without KYC.
            return account != null && account.isCustomerKycStatus();
        }
    }
}

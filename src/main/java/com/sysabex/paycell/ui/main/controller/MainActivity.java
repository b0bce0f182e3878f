package com.sysabex.paycell.ui.main.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.PaycellFirebaseMessagingService;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseActivity;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.managers.PaycellManagerHub;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main.TransactionsMain2Fragment;
import com.sysabex.paycell.util.Navigation.NavigationRequest;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.util.Map;

/**
 * The launcher: hosts the app's pages in its fragment container and routes back presses to the
 * page that asked for them.
 */
public class MainActivity extends BaseActivity<MainView, MainPresenter> implements MainView {

    /** The page in front that handles the back press. */
    public interface MainActivityListener {
        void doBack();
    }

    private MainComponent component;
    private MainActivityListener mainActivityListener;

    @Override
    protected void injectComponent(AppComponent appComponent) {
        component = DaggerMainComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public MainPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initWithIntent(Intent intent, Bundle savedInstanceState) {
        getPresenter().attachView(this);
        if (savedInstanceState == null) {
            getPresenter().start();
            if (intent.getData() != null) {
                handleUrl(intent.getData().toString());
            }
        }
    }

    /** A push or link brought the app to the front: a link is opened, a kept deep link goes to home. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getData() != null) {
            handleUrl(intent.getData().toString());
        } else {
            openPendingOnHome();
        }
    }

    /** A paycell deep link is kept for home, which opens its screen; any other link goes to the app that shows it. */
    public void handleUrl(String url) {
        if (url.contains("/deeplink?") && url.contains("paycell")) {
            Map<String, String> p = PaycellFirebaseMessagingService.parseDeeplinkParams(url);
            PaycellManagerHub.getInstance().handleDeeplink(p.get("screenIdNew"), p.get("itemIdNew"), p.get("categoryId"), p.get("infoType"),
                    p.get("filterType"), p.get("offerId"), p.get("pcardId"), p.get("message"), p.get("invoiceNumber"), p.get("subscriberInfo"),
                    p.get("corpCode"), p.get("pMethodId"), p.get("receiverMSISDN"), p.get("moneyAmount"), p.get("senderMSISDN"),
                    p.get("appMerchantId"), p.get("qrData"), p.get("enterDeeplinkWebUrl"), p.get("isCashWithDraw"), p.get("isMoneyTransferGoToAmount"));
            openPendingOnHome();
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ignored) {
        }
    }

    /** Before sign-in the record waits; home opens it when it loads. */
    private void openPendingOnHome() {
        if (AppContext.getInstance().getAccount() == null) {
            return;
        }
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof TransactionsMain2Fragment) {
            ((TransactionsMain2Fragment) fragment).getPresenter().openPendingPush();
        } else if (isScreenShown(ScreenType.TRANSACTIONS_MAIN_2)) {
            popBackTo(ScreenType.TRANSACTIONS_MAIN_2);
        } else {
            openPage(ScreenType.TRANSACTIONS_MAIN_2);
        }
    }

    @Override
    protected void onDestroy() {
        getPresenter().detachView();
        super.onDestroy();
    }

    @Override
    public void showInitError(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> getPresenter().start())
                .show();
    }

    public void setMainActivityListener(MainActivityListener listener) {
        mainActivityListener = listener;
    }

    public NavigationRequest createRequest(ScreenType screenType, Object data, boolean showLoading, String buttonText) {
        return new NavigationRequest(screenType, data, showLoading, buttonText);
    }

    /** The gift pages run in the dialog activity, which opens the model's page. */
    @Override
    public void openPage(ScreenType screenType, Object... args) {
        if (screenType == ScreenType.GM_MAIN && args.length > 0 && args[0] instanceof TransferModel) {
            startActivity(DialogActivity.newIntent(this, (TransferModel) args[0]));
            return;
        }
        super.openPage(screenType, args);
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Results of requests a page made through the activity go to the page in front; requests the
     * page made itself are routed to it by the fragment manager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getCurrentFragment();
        if ((requestCode >> 16) == 0 && fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showLoading() {
        findViewById(R.id.main_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        findViewById(R.id.main_progress).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof BaseFragment) {
            BaseFragment.BackHandler handler = ((BaseFragment<?, ?>) fragment).getBackHandler();
            if (handler != null && handler.onBackPressed()) {
                return;
            }
        }
        // A page on no back stack (the phone number) is the first page: back closes the app.
        if (mainActivityListener != null && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            mainActivityListener.doBack();
        } else {
            navigateBack();
        }
    }
}

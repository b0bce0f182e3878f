/*
 * Drives the digital assets screen: the presenter loads holdings, holding info and market overview
 * data and calls back into the view methods here, which toggle sections, build list adapters and
 * fill the header. Buy, sell and see-all actions all navigate to the same all-list page with a
 * TransferModel whose menu type and flag select what that page shows. Selling is gated on two
 * checks from presenter.assetsHelper, identity first and then age. A failed identity check leads
 * to a query screen opened for a result, which onActivityResult matches by request code. Back
 * handling from the host activity is registered in onResume and cleared in onPause, and every back
 * path here ends in closePage.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.Holding;
import com.sysabex.paycell.data.models.common.HoldingInfo;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.GetHoldingInfoResponse;
import com.sysabex.paycell.data.models.response.GetHoldingsResponse;
import com.sysabex.paycell.data.models.response.GetMarketOverviewResponse;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.HtmlUtils;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.data.model.AllListMenuType;
import com.sysabex.paycell.util.config.remote.FeatureFlags;
import com.sysabex.paycell.v2.ui_v2.digital_assets.adapter.DigitalAssetsHoldingsAdapter;
import com.sysabex.paycell.v2.ui_v2.digital_assets.adapter.DigitalAssetsInfoListAdapter;
import com.sysabex.paycell.widgets.DigitalAssetHeaderView;
import com.sysabex.paycell.widgets.PaycellBottomSheetFragment;
import com.sysabex.paycell.widgets.PaycellTextView;

import java.util.ArrayList;

/**
 * Implements three back-related interfaces so that the base fragment, a hosting MainActivity and a
 * hosting DialogActivity all reach the same closing logic.
 */
public final class DigitalAssetsFragment extends BaseFragment<DigitalAssetsMvpView, DigitalAssetsPresenter>
        implements DigitalAssetsMvpView, BaseFragment.BackHandler, DialogActivity.DialogBackListener,
        MainActivity.MainActivityListener {

    /**
     * Built in injectComponent and read by createPresenter, so injection has to run first or there
     * is no component to supply the presenter.
     */
    private DigitalAssetsComponent component;

    @BindView(R.id.layout_digital_assets_no_data) LinearLayout llNoDataLayout;
    @BindView(R.id.iv_digital_assets_no_data) ImageView ivDigitalAssetsNoData;
    @BindView(R.id.rv_my_digital_assets) RecyclerView rvMyDigitalAssets;
    @BindView(R.id.title_rv_my_digital_assets) TextView tvTitleMyDigitalAssets;
    @BindView(R.id.text_see_all) TextView tvSeeAllMyAssets;
    @BindView(R.id.swipeContainer) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_market_info) RecyclerView rvMarketInfo;
    @BindView(R.id.rv_info) RecyclerView rvInfo;
    @BindView(R.id.cl_data) ConstraintLayout dataContainer;
    @BindView(R.id.nsv_root) NestedScrollView nsvRoot;
    @BindView(R.id.button_retry) Button retryButton;
    @BindView(R.id.buy_button) Button btnBuy;
    @BindView(R.id.sell_button) Button btnSell;
    @BindView(R.id.fl_progress) FrameLayout frameProgress;
    @BindView(R.id.header_view) DigitalAssetHeaderView headerView;
    @BindView(R.id.text_see_all_market_info) TextView tvSeeAllMarketInfo;
    @BindView(R.id.title_rv_market_info) TextView tvTitleMarketInfo;
    @BindView(R.id.tv_nodata_desc) PaycellTextView textNoDataDesc;
    @BindView(R.id.tv_nodata_title) TextView textNoDataTitle;

    /**
     * Both lists use the same adapter class; the boolean constructor argument is false for
     * holdings and true for the market overview. Each load replaces these with new instances.
     */
    private DigitalAssetsHoldingsAdapter holdingsAdapter, marketAdapter;
    /**
     * Assigned only in showEmptyHoldings, where it is set to a fresh empty list.
     */
    private ArrayList<Holding> holdings;
    private DigitalAssetsInfoListAdapter infoAdapter;

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public int getPageNameResId() {
        return R.string.PAGE_DIGITAL_ASSETS;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_digital_assets;
    }

    @Override
    public void injectComponent(@NonNull AppComponent component) {
        this.component = DaggerDigitalAssetsComponent.builder()
                .appComponent(component)
                .build();

        this.component.inject(this);
    }

    @Override
    public DigitalAssetsPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // Back presses are routed to this fragment
        backHandler = this;
        getPresenter().initialize(getContext());
        // The swipe gesture reloads holdings only; this listener does not request market or info
        // data again.
        swipeRefreshLayout.setOnRefreshListener(this::refreshHoldings);
    }

    /**
     * The spinner is stopped right after the request is issued rather than when its result is
     * shown. The age popup's positive button and the identity query result also reuse this method.
     */
    private void refreshHoldings() {
        getPresenter().loadHoldings();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Puts the screen into a loading state before retrying. The progress overlay is shown, and the
     * market list, no-data block, see-all link and the retry button itself are hidden.
     * hideProgress and the show methods restore these sections when the presenter answers.
     */
    @OnClick(R.id.button_retry)
    public void onClickedRetryButton() {
        frameProgress.setVisibility(View.VISIBLE);
        rvMarketInfo.setVisibility(View.GONE);
        llNoDataLayout.setVisibility(View.GONE);
        tvSeeAllMarketInfo.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        getPresenter().retryLoad();
    }

    /**
     * Opens the all-list page in market mode with flag false; seeAllMarketOverviewList builds the
     * same model with flag true, so the flag alone tells the two entries apart.
     */
    @OnClick(R.id.buy_button)
    public void buyBtnClicked() {
        AnalyticsTracker.getInstance().trackBuy();
        TransferModel transferModel = new TransferModel();
        transferModel.setAllListMenuType(new AllListMenuType.MarketMenuType());
        transferModel.getAllListMenuType().setFlag(false);
        transferModel.setPage(R.string.PAGE_DIGITAL_ASSETS_ALL_LIST);
        navigate(transferModel.getPage(), new Object[]{transferModel});
    }

    /**
     * The checks run in order. Without identity verification the identity dialog appears. With
     * identity but without age verification the age popup appears. Only when both pass does the
     * holdings list open, with flag false, unlike the see-all link, which passes true.
     */
    @OnClick(R.id.sell_button)
    public void sellBtnClicked() {
        AnalyticsTracker.getInstance().trackSell();
        if (presenter.assetsHelper.isMernisVerified()) {
            if (presenter.assetsHelper.isAgeVerified()) {
                openAllList(false);
            } else {
                showAgeLimitPopup();
            }
        } else {
            showMernisFailDialog();
        }
    }

    /**
     * The early return keeps a late dialog click from navigating once the fragment's view is gone.
     * The request code comes from the presenter and is the same one onActivityResult compares
     * against.
     */
    private void openMernisQuery() {
            if (getView() == null)
                return;
        TransferModel transferModel = new TransferModel();
        transferModel.setShouldOpenDirectlyPrevious(true);
        transferModel.setPopBackStackOutOfSuccess(false);

        navigateForResult(ScreenType.MERNIS_QUERY, getPresenter().getMernisRequestCode(), new Object[]{transferModel});
    }

    /**
     * The popup can be dismissed with back or by touching outside it; its positive button reloads
     * holdings.
     */
    private void showAgeLimitPopup() {
        DialogBuilder dialogBuilder = DialogBuilder.create()
                .setType("V2_ERROR")
                .setTitle(getText("holdings_age_limit_popup_title"))
                .setMessage(getText("holdings_age_limit_popup_desc"))
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
                dialogBuilder.setPositiveClickListener(view -> refreshHoldings())
                .setPositiveButtonText(getText("holdings_age_limit_popup_button_text"));

        navigate(ScreenType.DIALOG, new Object[]{dialogBuilder});
    }

    @OnClick(R.id.text_see_all)
    public void seeAllHoldingList() {
        AnalyticsTracker.getInstance().trackSeeAllHoldings();
        openAllList(true);
    }

    @OnClick(R.id.text_see_all_market_info)
    public void seeAllMarketOverviewList() {
        AnalyticsTracker.getInstance().trackSeeAllMarket();
        TransferModel transferModel = new TransferModel();
        transferModel.setAllListMenuType(new AllListMenuType.MarketMenuType());
        transferModel.getAllListMenuType().setFlag(true);
        transferModel.setPage(R.string.PAGE_DIGITAL_ASSETS_ALL_LIST);
        navigate(transferModel.getPage(), new Object[]{transferModel});
    }

    /**
     * Opens holdings mode of the all-list page; holdingsFlag is true from the see-all link and
     * false from the sell flow.
     */
    private void openAllList(boolean holdingsFlag) {
        TransferModel transferModel = new TransferModel();
        transferModel.setAllListMenuType(new AllListMenuType.HoldingsMenuType());
        transferModel.getAllListMenuType().setFlag(holdingsFlag);
        transferModel.setPage(R.string.PAGE_DIGITAL_ASSETS_ALL_LIST);
        navigate(transferModel.getPage(), new Object[]{transferModel});
    }

    @OnClick(R.id.ib_back)
    public void backClicked() {
        doBack();
    }

    /**
     * onPageClosing runs before either exit. Inside a DialogActivity, finishActivity is called.
     * Otherwise the parent back stack is popped, but only when its state is not yet saved, because
     * FragmentManager throws on such transactions after onSaveInstanceState. With no activity,
     * nothing is closed.
     */
    private void closePage() {
        onPageClosing();
        if (getActivity() != null) {
            if (getActivity() instanceof DialogActivity) {
                finishActivity();
            } else {
                if (getParentFragmentManager() != null && !getParentFragmentManager().isStateSaved()) {
                    getParentFragmentManager().popBackStackImmediate();
                }
            }
        }
    }

    /**
     * Returning true marks the back press as handled, so it is not passed on.
     */
    @Override
    public boolean onBackPressed() {
        closePage();
        return true;
    }

    @Override
    public void doBack() {
        closePage();
    }

    /**
     * Back from a hosting DialogActivity takes the same route as the in-page back button.
     */
    @Override
    public void doDialogBack() {
        doBack();
    }

    /**
     * Only the identity query's request code is handled. Holdings are reloaded, and if the age
     * check still fails the age popup is shown, so passing identity alone still stops at the age
     * rule.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == getPresenter().getMernisRequestCode()) {
            refreshHoldings();
            if(!presenter.assetsHelper.isAgeVerified()) {
                showAgeLimitPopup();
            }
        }
    }

    /**
     * An empty response gets blank amount, profit and percentage with fixed flags true and false.
     * Otherwise the totals come from the response, and the fifth argument is the negation of
     * isHasHolding.
     */
    @Override
    public void showHeader(GetHoldingsResponse response) {
        String title = getText("holdings_page_title_text");
        DigitalAssetHeaderView.HeaderModel headerModel;
        if (AppUtils.isHoldingsEmpty(response)) {
            headerModel = new DigitalAssetHeaderView.HeaderModel(title, "","","",true,false);
        } else {
            headerModel = new DigitalAssetHeaderView.HeaderModel(title, response.getTotalAmount(), response.getTotalProfit(), response.getTotalPercentage(), !response.isHasHolding(), response.isProfit());
        }
        headerView.setHeaderModel(headerModel);
    }

    @Override
    public void hideMyAssets() {
        rvMyDigitalAssets.setVisibility(View.GONE);
        tvTitleMyDigitalAssets.setVisibility(View.GONE);
        tvSeeAllMyAssets.setVisibility(View.GONE);
    }

    /**
     * The visible count is the smaller of the list size and the HOLDINGS_COUNT remote flag: 12
     * holdings with a flag of 5 show 5, while 3 holdings show 3. The full list still goes to the
     * adapter together with that count, and tapping a row hands the holding's code to the
     * presenter.
     */
    private void showHoldings(GetHoldingsResponse response) {
        int holdingCount = response.getHoldingList().size() > FeatureFlags.getInt(FeatureFlags.AutofillKey.HOLDINGS_COUNT) ? FeatureFlags.getInt(FeatureFlags.AutofillKey.HOLDINGS_COUNT) : response.getHoldingList().size();

        rvMyDigitalAssets.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        holdingsAdapter = new DigitalAssetsHoldingsAdapter(getContext(), response.getHoldingList(), holdingCount, false, holding -> getPresenter().onHoldingSelected(holding.getCode()));
        rvMyDigitalAssets.setAdapter(holdingsAdapter);
    }

    /**
     * The HTML description is turned into styled text before the helper builds the bottom sheet,
     * which is then shown on the parent fragment manager.
     */
    private void showInfoSheet(HoldingInfo info) {
        SpannableStringBuilder builder = HtmlUtils.fromHtml(info.getDescription());
        PaycellBottomSheetFragment sheet = presenter.assetsHelper.createInfoSheet(info.getTitle(), builder);
        sheet.show(getParentFragmentManager(), sheet.getTag());
    }

    /**
     * With holdings the button shows the sell label. Without holdings it stays visible with a
     * different label only if the helper allows selling, and is hidden otherwise.
     */
    @Override
    public void updateSellButton(GetHoldingsResponse response) {
        if (response.isHasHolding()) {
            btnSell.setText(getText("holdings_page_sell_button_text"));
            btnSell.setVisibility(View.VISIBLE);
        } else {
            if (presenter.assetsHelper.isSellAvailable()) {
                btnSell.setText(getText("paycell_holding_success_page_dynamic_buton_title"));
                btnSell.setVisibility(View.VISIBLE);
            } else {
                btnSell.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void enableSellButton() {
        btnSell.setEnabled(true);
    }

    /**
     * Visibility follows the helper's hidden flag each time this is called.
     */
    @Override
    public void updateBuyButton() {
        if(presenter.assetsHelper.isBuyHidden()) {
            btnBuy.setVisibility(View.GONE);
        } else {
            btnBuy.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void enableBuyButton() {
        btnBuy.setEnabled(true);
    }

    /**
     * The no-data image is loaded with Picasso from a URL held in a remote flag, falling back to a
     * bundled drawable if loading fails. Unlike showEmptyHoldings, this state shows the retry
     * button and hides the description.
     */
    @Override
    public void showErrorState() {
        llNoDataLayout.setVisibility(View.VISIBLE);
        com.squareup.picasso.Picasso.with(ivDigitalAssetsNoData.getContext())
                .load(FeatureFlags.getString(FeatureFlags.AutofillKey.WALLET_SINGLE_ACCOUNT_NO_DATA))
                .error(R.drawable.ic_nodata_file)
                .into(ivDigitalAssetsNoData);
        retryButton.setVisibility(View.VISIBLE);
        tvSeeAllMarketInfo.setVisibility(View.GONE);
        textNoDataDesc.setVisibility(View.GONE);
        textNoDataTitle.setText(getText("holdings_page_all_holdings_list_service_error_text"));
    }

    /**
     * Ends the loading state started by onClickedRetryButton.
     */
    @Override
    public void hideProgress() {
        frameProgress.setVisibility(View.GONE);
    }

    /**
     * Returns without a dialog when the view is gone. The positive button leads on to the identity
     * query screen.
     */
    public void showMernisFailDialog() {
        if (getView() == null)
            return;
        DialogBuilder dialogBuilder = DialogBuilder.create()
                .setCanceledOnTouchOutside(true)
                .setTitle(getText("paycell_mt_iban_mernis_verify_fail_header_text"))
                .setMessage(getText("paycell_mt_iban_mernis_verify_fail_text"))
                .setShowCloseButton(true)
                .setFullWidth(true)
                .setPositiveButtonText(getText("paycell_mt_iban_mernis_verify_fail_button"));
        dialogBuilder.setPositiveClickListener(view -> openMernisQuery());

        navigate(ScreenType.DIALOG, new Object[]{dialogBuilder});
    }

    @Override
    public void hideInfo() {
        rvInfo.setVisibility(View.GONE);
    }

    /**
     * Uses the same no-data block, image and title as the error state, but shows the description,
     * leaves the retry button alone and resets the holdings list to empty.
     */
    @Override
    public void showEmptyHoldings() {
        llNoDataLayout.setVisibility(View.VISIBLE);
        com.squareup.picasso.Picasso.with(ivDigitalAssetsNoData.getContext())
                .load(FeatureFlags.getString(FeatureFlags.AutofillKey.WALLET_SINGLE_ACCOUNT_NO_DATA))
                .error(R.drawable.ic_nodata_file)
                .into(ivDigitalAssetsNoData);
        tvSeeAllMarketInfo.setVisibility(View.GONE);
        textNoDataDesc.setVisibility(View.VISIBLE);
        textNoDataTitle.setText(getText("holdings_page_all_holdings_list_service_error_text"));

        holdings = new ArrayList<>();
    }

    @Override
    public void hideSellButton() {
        btnSell.setVisibility(View.GONE);
    }

    /**
     * Registers this fragment with whichever host type it has; onPause removes the same
     * registration, so a paused fragment no longer receives back events.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMainActivityListener(this);
        } else if (getActivity() instanceof DialogActivity) {
            ((DialogActivity) getActivity()).setBackListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMainActivityListener(null);
        } else if (getActivity() instanceof DialogActivity) {
            ((DialogActivity) getActivity()).setBackListener(null);
        }
    }

    /**
     * The three holdings views are shown together, or hidden together through hideMyAssets,
     * depending on whether the response has holdings.
     */
    @Override
    public void showHoldingList(GetHoldingsResponse response) {
        if (response.isHasHolding()) {
            rvMyDigitalAssets.setVisibility(View.VISIBLE);
            tvTitleMyDigitalAssets.setVisibility(View.VISIBLE);
            tvSeeAllMyAssets.setVisibility(View.VISIBLE);

            showHoldings(response);
        } else {
            hideMyAssets();
        }
    }

    /**
     * Fills a horizontal list; tapping an item opens its description in a bottom sheet through
     * showInfoSheet.
     */
    @Override
    public void showHoldingInfo(GetHoldingInfoResponse response) {
        rvInfo.setVisibility(View.VISIBLE);
        rvInfo.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        infoAdapter = new DigitalAssetsInfoListAdapter(getContext(), response.getHoldingInfoList(), this::showInfoSheet);
        rvInfo.setAdapter(infoAdapter);
    }

    @Override
    public void showMarketOverview(GetMarketOverviewResponse response) {
        tvSeeAllMarketInfo.setVisibility(View.VISIBLE);
        rvMarketInfo.setVisibility(View.VISIBLE);
        rvMarketInfo.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Capped the same way as holdings, but by the MARKET_OVERVIEW_COUNT flag: 20 entries with
        // a flag of 8 show 8, and 4 entries show 4.
        int marketCount = response.getMarketOverview().size() > FeatureFlags.getInt(FeatureFlags.AutofillKey.MARKET_OVERVIEW_COUNT) ? FeatureFlags.getInt(FeatureFlags.AutofillKey.MARKET_OVERVIEW_COUNT) : response.getMarketOverview().size();

        rvMarketInfo.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        marketAdapter = new DigitalAssetsHoldingsAdapter(getContext(), response.getMarketOverview(), marketCount, true, holding -> getPresenter().onHoldingSelected(holding.getCode()));
        rvMarketInfo.setAdapter(marketAdapter);

        // Scroll the page back to the top once the lists are filled
        nsvRoot.postDelayed(() -> {
            // The field may have been cleared if the view went away during the 100 ms delay.
            if (nsvRoot != null)
                nsvRoot.smoothScrollTo(0, 0);
        }, 100);
    }

    /**
     * The sheet is shown on the parent fragment manager, the same one closePage pops.
     */
    @Override
    public void showBottomSheet(PaycellBottomSheetFragment fragment) {
        fragment.show(getParentFragmentManager(), fragment.getTag());
    }
}

/*
 * Shows the offer campaign screen: a segmented control, an optional row of tags and a list of
 * loyalty campaign cards. When that list is empty it shows an empty state instead, and there is an
 * error panel as well. The presenter loads the data and calls back into onCampaignsLoaded,
 * showTags, showError and the open methods. Card and enroll taps come back through the adapter
 * listener and are sent either to the presenter or to a campaign detail screen added on top.
 * injectComponent must run before createPresenter, and onViewReady initialises the presenter and
 * wires the segment control.
 */
package com.sysabex.paycell.ui.offer_campaign;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.Analytics;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.GetPaycellProductsResponse;
import com.sysabex.paycell.data.models.response.LoyaltyCampaign;
import com.sysabex.paycell.helpers.dimens.DimenUtils;
import com.sysabex.paycell.managers.PaycellManagerHub;
import com.sysabex.paycell.ui.my_campaign_detail.CampaignDetailFragment;
import com.sysabex.paycell.ui.my_campaign_detail.CampaignDetailListener;
import com.sysabex.paycell.ui.offer_campaign.adapters.CampaignListAdapter;
import com.sysabex.paycell.ui.offer_campaign.adapters.TagAdapter;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.Navigation.NavigationAction;
import com.sysabex.paycell.util.Navigation.NavigationRequest;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.CampaignItemDecoration;
import com.sysabex.paycell.widgets.PaycellTextView;
import com.sysabex.paycell.widgets.SpacingItemDecoration;
import com.sysabex.paycell.widgets.new_design.PrimaryButton;
import com.sysabex.paycell.widgets.new_design.SegmentedControlView;

import java.util.List;

public final class OfferCampaignFragment extends BaseFragment<OfferCampaignView, OfferCampaignPresenter> implements OfferCampaignView, BaseFragment.BackHandler, CampaignListAdapter.CampaignClickListener, CampaignDetailListener {

    @BindView(R.id.ll_data)
    View containerData;

    @BindView(R.id.g_no_data)
    Group containerError;

    @BindView(R.id.iv_no_data)
    AppCompatImageView ivError;

    @BindView(R.id.tv_no_data)
    PaycellTextView tvError;

    @BindView(R.id.bt_no_data)
    PrimaryButton btError;
    @BindView(R.id.scv_top)
    SegmentedControlView scv;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.rv_tag)
    RecyclerView rvTag;

    @BindView(R.id.fragment_campaign_rv)
    RecyclerView rvCampaign;

    @BindView(R.id.fragment_campaign_no_data)
    ViewGroup noDataFrame;

    @BindView(R.id.tv_nodata_title)
    TextView tvNoDataTitle;

    @BindView(R.id.tv_nodata_desc)
    TextView tvNoDataDescription;

    /**
     * Dagger component, set in injectComponent and read by createPresenter; if it is still null at
     * that point, the presenter cannot be created.
     */
    private OfferCampaignComponent component;

    /**
     * Fills the error panel with a fixed image and localized texts. The panel's button runs the
     * same reload as onRetry, loadCampaigns(false).
     */
    private void bindErrorState() {
        ivError.setImageResource(R.drawable.ic_404_iconu);
        tvError.setText(getText("paycell_campaignlist_error_text"));
        btError.setText(getText("paycell_campaignlist_error_button"));
        btError.setOnClickListener(view -> getPresenter().loadCampaigns(false));
    }

    /**
     * Hides the list and shows the empty frame. The presenter's pair supplies the title as first
     * and the description as second.
     */
    private void showNoDataState() {
        rvCampaign.setVisibility(View.GONE);
        noDataFrame.setVisibility(View.VISIBLE);
        Pair<String, String> data = getPresenter().getEmptyState();
        tvNoDataTitle.setText(data.first);
        tvNoDataDescription.setText(data.second);
    }

    /**
     * Gives the list a 15dp top gap when the tag row is gone and none when tags are shown. It must
     * run after the tag row's visibility changes, which is why showTags calls it last.
     */
    private void updateListTopMargin() {
        if (rvTag.getVisibility() == View.GONE) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rvCampaign.getLayoutParams();
            params.topMargin = (int) DimenUtils.dpToPx(15);
            rvCampaign.setLayoutParams(params);
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rvCampaign.getLayoutParams();
            params.topMargin = (int) DimenUtils.dpToPx(0);
            rvCampaign.setLayoutParams(params);
        }
    }

    /**
     * The first call adds the item decoration and creates the adapter. Later calls only swap the
     * data, so the decoration is not stacked again on each reload.
     */
    private void showCampaignList(List<LoyaltyCampaign> campaigns) {
        noDataFrame.setVisibility(View.GONE);
        rvCampaign.setVisibility(View.VISIBLE);
        if (rvCampaign.getAdapter() == null) {
            rvCampaign.addItemDecoration(new CampaignItemDecoration(getResources().getDimensionPixelSize(R.dimen.unit10)));
            rvCampaign.setAdapter(new CampaignListAdapter(campaigns, this));
        } else {
            ((CampaignListAdapter) rvCampaign.getAdapter()).setCampaigns(campaigns);
        }
    }

    public OfferCampaignFragment() {
    }

    public static OfferCampaignFragment newInstance() {
        return new OfferCampaignFragment();
    }

    @Override
    protected void onRetry() {
        getPresenter().loadCampaigns(false);
    }

    @Override
    public void setAppBarVisible(boolean isVisible) {
        ViewGroup.LayoutParams layoutparams = appBarLayout.getLayoutParams();
        if (isVisible) {
            layoutparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutparams.height = 0;
        }
        appBarLayout.setLayoutParams(layoutparams);
    }

    @Override
    public void reloadCampaigns(boolean theOnly) {
        if (theOnly) {
            getPresenter().loadCampaigns(false);
        }
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        getPresenter().init(getContext());
        scv.setChangeListener(getPresenter()::onSegmentSelected);
        bindErrorState();
        currentFragment = this;
    }

    @Override
    public void onEnrollClick(LoyaltyCampaign campaign) {
        if (!campaign.isCustomerEnrolled() && campaign.isRequiredEnrollment()) {
            getPresenter().enrollCampaign(campaign);
        } else {
            onCampaignClick(campaign);
        }
    }

    @Override
    public void onCampaignsLoaded(List<LoyaltyCampaign> campaigns) {
        if (AppUtils.isEmpty(campaigns)) {
            showNoDataState();
        } else {
            showCampaignList(campaigns);
        }
    }

    @Override
    public void showTags(List<String> items) {
        if (items != null) {
            rvTag.setVisibility(View.VISIBLE);
            if (rvTag.getAdapter() == null) {
                rvTag.addItemDecoration(new SpacingItemDecoration(0, (int) DimenUtils.dpToPx(6), 0, 0, 0));
                rvTag.setAdapter(new TagAdapter(items, ((OfferCampaignPresenter) presenter)::onItemSelected, getContext()));
            } else {
                ((TagAdapter) rvTag.getAdapter()).setItems(items);
            }
        } else {
            rvTag.setVisibility(View.GONE);
        }
        updateListTopMargin();
    }

    @Override
    public void showError(boolean transferMoneyError) {
        if (transferMoneyError) {
            containerData.setVisibility(View.GONE);
            containerError.setVisibility(View.VISIBLE);
        } else {
            containerData.setVisibility(View.VISIBLE);
            containerError.setVisibility(View.GONE);
        }
        containerError.requestLayout();
    }

    @Override
    public boolean onBackPressed() {
        final String typeId = PaycellManagerHub.currentProduct.getProductCode();
        final String itemId = PaycellManagerHub.currentProduct.getItemId();

        if (AppUtils.matchesAny(typeId, new int[]{59909})) {
            // scv is set to null when the view bindings are cleared, so a missing view returns
            // false without scheduling anything.
            if (scv == null) {
                return false;
            }
            if (getMainActivity() != null) {
                // Switch to the second segment once the screen has settled
                new Handler().postDelayed(() -> {
                    // The activity and scv are checked again when the delayed task runs, three
                    // seconds later, because either may be gone by then.
                    if (getMainActivity() != null && scv != null) {
                        getMainActivity().runOnUiThread(() -> {
                            if (scv == null) {
                                return;
                            }
                            // Selects index 1 with the flag set to true, and also tells the
                            // presenter directly, so the matching data is requested for that
                            // segment.
                            scv.selectSegment(1, true);
                            getPresenter().onSegmentSelected(1);
                        });
                    }
                }, 3000L);
            }
            return false;
        } else if (String.valueOf(51926).equals(typeId)) {
            PaycellManagerHub.getProductManager().setProductType(PaycellManagerHub.ProductType.TYPE_OFFERS);
            getPresenter().onItemSelected(itemId);
            return true;
        } else
            return true;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.OFFER_CAMPAIGN;
    }

    @Override
    public OfferCampaignPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onCampaignClick(LoyaltyCampaign campaign) {
        if (campaign != null && TextUtils.equals(campaign.getOfferType(), "PCARD_BONUS")) {
            getPresenter().openBonus(campaign);
        } else if (campaign != null && campaign.isRequiredForm()) {
            // The session's MSISDN is passed along so the form can be prefilled or submitted for
            // the current user.
            String msisdn = AppContext.getAppComponent().getSession().getMsisdn();
            getPresenter().openForm(campaign, msisdn);
        } else if (getMainActivity() != null) {
            // The detail fragment gets this fragment as its callback, so its results come back
            // through CampaignDetailListener.
            NavigationRequest request = getMainActivity().createRequest(ScreenType.CAMPAIGN_DETAIL, campaign, false, "");
            request.setAction(NavigationAction.ADD);
            ((CampaignDetailFragment) request.getFragment()).setCallback(this);
            navigate(request);
        }
    }

    @Override
    public void openGmMainWithProducts(GetPaycellProductsResponse response, LoyaltyCampaign campaign) {
        // Packs the products response and the campaign into a transfer model aimed at the GM main
        // screen. After navigating, it clears the analytics screen type.
        TransferModel model = new TransferModel();
        model.setPage(ScreenType.GM_MAIN);
        model.setCampaign(campaign);
        model.setGetPaycellProductsResponse(response);
        navigate(model);

        Analytics.getInstance().setScreenType((ScreenType) null);
    }

    @Override
    public void openCampaignDetail(LoyaltyCampaign campaign, boolean showLoading, String campaignButtonText) {
        if (getMainActivity() != null) {
            NavigationRequest request = getMainActivity().createRequest(ScreenType.CAMPAIGN_DETAIL, campaign, showLoading, campaignButtonText);
            request.setAction(NavigationAction.ADD);
            ((CampaignDetailFragment) request.getFragment()).setCallback(this);
            navigate(request);
        }
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerOfferCampaignComponent.builder()
                .appComponent(appComponent)
                .build();
        component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_offer_campaign;
    }
}

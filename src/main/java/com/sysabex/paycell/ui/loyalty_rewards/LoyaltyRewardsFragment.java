/*
 * Shows the loyalty rewards screen: the bonus balance with an optional expiry notice, an
 * auto-sliding highlight pager with page dots, and grouped catalog packages. onViewReady registers
 * the back handler, sets up the page, tracks the screen and calls loadRewards(true). The presenter
 * then replies through showRewards, which switches between a no-data group with a refresh button
 * and the full content. Highlight and package selections go to the presenter with a true or false
 * flag. The banner slider is created the first time highlights arrive; the hide and pause hooks
 * stop it, the visible hook and later highlight updates restart it. Share points opens
 * DialogActivity, and handlePendingItem routes pending resource codes.
 */
package com.sysabex.paycell.ui.loyalty_rewards;

import android.content.Intent;
import android.os.Bundle;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.EligibleCatalogCategory;
import com.sysabex.paycell.data.models.response.GetBonusBonus;
import com.sysabex.paycell.data.models.response.LoyaltyCatalog;
import com.sysabex.paycell.data.models.response.WithImage;
import com.sysabex.paycell.managers.PaycellManagerHub;
import com.sysabex.paycell.managers.PaymentLabelManager;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.loyalty.adapter.PackageGroupAdapter;
import com.sysabex.paycell.widgets.components.pager.OfferPagerAdapter;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.DateUtils;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.extensions.loyalty.RewardsState;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.BannerSlider;

import java.util.ArrayList;
import java.util.List;

public final class LoyaltyRewardsFragment extends BaseFragment<LoyaltyRewardsView, LoyaltyRewardsPresenter>
        implements LoyaltyRewardsView, BaseFragment.BackHandler {

    @BindView(R.id.nsv_root) NestedScrollView nsvRoot;
    @BindView(R.id.g_all_items) Group gAllItems;
    @BindView(R.id.g_no_data) Group gNoData;
    @BindView(R.id.g_no_data_btn) Group gNodataBtn;
    @BindView(R.id.tv_bonus) TextView tvBonus;
    @BindView(R.id.tv_bonus_expire_info) TextView tvBonusExpireInfo;
    @BindView(R.id.vp_highlight) ViewPager vpHighlight;
    @BindView(R.id.tl_highlight) TabLayout tlHighlight;
    @BindView(R.id.rv_package_group) RecyclerView rvPackageGroup;

    /**
     * Assigned in injectComponent and read by createPresenter.
     */
    private LoyaltyRewardsComponent component;

    /**
     * The index is ignored; highlights reach the presenter with the flag set to true, while
     * packages below pass false.
     */
    private void onHighlightSelected(int index, WithImage item) {
        getPresenter().onHighlightClicked(item, true);
    }

    private void onPackageSelected(int index, LoyaltyCatalog item) {
        getPresenter().onCatalogClicked(item, false);
    }

    /**
     * Stays null until setupHighlights first gets a non-empty list, which is why the lifecycle
     * hooks check it for null.
     */
    private BannerSlider bannerSlider;

    @OnClick({R.id.tv_share_points, R.id.iv_share_points})
    public void onClickSharePoints() {
        // The analytics event is recorded before the dialog opens, and the transfer model carries
        // only the target screen type.
        AnalyticsTracker.getInstance().trackSharePoints();
        TransferModel model = new TransferModel();
        model.setPage(ScreenType.LOYALTY_SHARE_POINTS);
        openDialog(model);
    }

    private void openDialog(TransferModel model) {
        // The cast requires the host context to be MainActivity. The fade transition is applied
        // right after startActivity so it affects the activity just launched.
        Intent dialogIntent = new Intent(getContext(), DialogActivity.class);
        dialogIntent.putExtra("transferModel", model);
        MainActivity activity = (MainActivity) getContext();
        getContext().startActivity(dialogIntent);
        activity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    @Override
    public void onTransferModelReceived(TransferModel model) {};

    @Override
    public void showRewards(@NonNull RewardsState state) {
        // The highlight pager, its tabs and the expiry line are hidden one by one alongside the
        // groups. The presenter's onRewardsShown is called only on the content path.
        if (state.isNoData()) {
            tvBonusExpireInfo.setVisibility(View.GONE);
            vpHighlight.setVisibility(View.GONE);
            tlHighlight.setVisibility(View.GONE);
            gAllItems.setVisibility(View.GONE);
            gNoData.setVisibility(View.VISIBLE);
            gNodataBtn.setVisibility(View.VISIBLE);
        } else {
            // Groups are switched first, then bonus, highlights and packages are filled, and only
            // then is the presenter told the rewards are shown.
            gAllItems.setVisibility(View.VISIBLE);
            gNoData.setVisibility(View.GONE);
            gNodataBtn.setVisibility(View.GONE);
            showBonus(state.getBonus());
            setupHighlights(state.getHighlights());
            setupPackageGroups(state.getCategories());
            getPresenter().onRewardsShown();
        }
    }

    @OnClick(R.id.bt_no_data)
    public void onRefresh() {
        getPresenter().loadRewards(false);
    }

    /**
     * With a bonus, the formatted amount also updates the payment label, and analytics gets the
     * raw double as text, e.g. 1250 becomes "1250.0". A null bonus shows "0" and updates neither.
     */
    private void showBonus(GetBonusBonus bonus) {
        String amount;
        if (bonus != null) {
            amount = AmountFormatter.format(bonus.getRemainingAmount());
            PaymentLabelManager.setBonusText(amount);
            AnalyticsTracker.getInstance().setLoyaltyPoints(String.valueOf(bonus.getRemainingAmount().doubleValue()));
        } else {
            amount = "0";
        }
        LocalizedStrings.Formatted text = LocalizedStrings.format(getText("paycell_loyalty_bonus"), amount);
        // The first inserted-argument index marks where the amount begins, so only the amount's
        // characters are bolded.
        Integer startIndex = text.getIndices().get(0);
        SpannableString spannable = new SpannableString(text.getText());
        spannable.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBonus.setText(spannable);
        // The expiry line appears only when there is a bonus with a non-empty expiry date and a
        // non-null expiry amount; the formatted amount and date fill the template in that order.
        if (bonus != null && !TextUtils.isEmpty(bonus.getExpiryDate()) && bonus.getExpiryAmount() != null) {
            tvBonusExpireInfo.setVisibility(View.VISIBLE);
            tvBonusExpireInfo.setText(getFormattedText("paycell_loyalty_notifications_text", new String[]{AmountFormatter.format(bonus.getExpiryAmount()), DateUtils.formatDate(bonus.getExpiryDate())}));
            return;
        }
        tvBonusExpireInfo.setVisibility(View.GONE);
    }

    private void setupHighlights(List<WithImage> items) {
        // With no highlights the pager and tabs are hidden, and the slider is neither created nor
        // restarted.
        if (AppUtils.isEmpty(items)) {
            tlHighlight.setVisibility(View.GONE);
            vpHighlight.setVisibility(View.GONE);
            return;
        }

        tlHighlight.setVisibility(View.VISIBLE);
        vpHighlight.setVisibility(View.VISIBLE);
        // Passing true makes the TabLayout rebuild its tabs whenever the pager's adapter content
        // changes.
        tlHighlight.setupWithViewPager(vpHighlight, true);
        // The slider is attached once with arguments 2 and 5; later calls only restart it.
        if (bannerSlider == null) {
            this.bannerSlider = BannerSlider.attach(vpHighlight, 2, 5);
        } else {
            bannerSlider.start();
        }
        // The adapter is created once and later only given new offers, so the pager keeps its
        // state. Turning off clipToPadding lets neighbouring pages show in the padding. The slider
        // is already assigned above, so bannerSlider::start binds the live instance.
        if (vpHighlight.getAdapter() == null) {
            vpHighlight.setClipToPadding(false);
            vpHighlight.setAdapter(new OfferPagerAdapter(getContext(), items,
                    (index, item) -> onHighlightSelected(index, (WithImage) item), bannerSlider::start, 1));
        } else {
            ((OfferPagerAdapter) vpHighlight.getAdapter()).setOffers(items);
        }

        // The tab strip is the TabLayout's first child. Its tabs consume every touch, so the dots
        // only indicate the page and cannot be tapped to change it. The count is read after
        // setupWithViewPager has filled the tabs, and the dots hide when there are fewer than two
        // pages.
        LinearLayout tabLayout = (LinearLayout) tlHighlight.getChildAt(0);
        int childCount = tabLayout.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            tabLayout.getChildAt(i).setOnTouchListener((v, event) -> true);
        }

        tlHighlight.setVisibility(childCount > 1 ? View.VISIBLE : View.GONE);
    }

    private void setupPackageGroups(ArrayList<EligibleCatalogCategory> items) {
        // Only the first call creates the adapter and disables nested scrolling, letting the list
        // move with the outer NestedScrollView; later calls just replace the items.
        if (rvPackageGroup.getAdapter() == null) {
            rvPackageGroup.setAdapter(new PackageGroupAdapter(items, this::onPackageSelected, false));
            rvPackageGroup.setNestedScrollingEnabled(false);
            // Liste yuklendikten sonra nestedScrollView'u tekrar basa aliyoruz.
            nsvRoot.postDelayed(() -> {
                // The delayed task can run after the binding's unbind has nulled nsvRoot, hence
                // the null check.
                if (this.nsvRoot != null) {
                    nsvRoot.smoothScrollTo(0, 0);
                }
            }, 100);
        } else {
            ((PackageGroupAdapter) (rvPackageGroup.getAdapter())).updateItems(items);
        }
    }

    @Override
    public void onFragmentHidden() {
        super.onFragmentHidden();
        if (bannerSlider != null)
            bannerSlider.stop();
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        if (bannerSlider != null)
            bannerSlider.start();
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent)
    {
        component = DaggerLoyaltyRewardsComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // The base fragment consults this handler, and onBackPressed below returns false for every
        // press.
        backHandler = this;

        setupPage();

        AnalyticsTracker.getInstance().trackScreen();
        // true marks the initial load, as opposed to the false sent by the no-data refresh.
        getPresenter().loadRewards(true);
    }

    @Override
    public void onPause() {
        // The slider is stopped before the base pause logic runs.
        if (bannerSlider != null) {
            bannerSlider.stop();
        }
        super.onPause();
    }

    @Override
    public boolean handlePendingItem() {
        // Code 42824 opens share points and reports the item as handled. Code 42828 asks the
        // presenter to open the pushed catalog item but still returns false, as does any other
        // code.
        String code = PaycellManagerHub.instance.getResourceCode();
        if (AppUtils.matchesAny(code, new int[]{42824})) {
            onClickSharePoints();
            return true;
        } else if (AppUtils.matchesAny(code, new int[]{42828})) {
            getPresenter().openCatalogItem(PaycellManagerHub.pushData.getItemId());
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.nd_fragment_loyalty_rewads;
    }

    @Override
    public int getPageNameResId() {
        return R.string.PAGE_LOYALTYREWARDS;
    }

    @Override
    public LoyaltyRewardsPresenter createPresenter() {
        return component.presenter();
    }
}

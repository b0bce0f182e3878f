/*
 * Runs a three-page ViewPager flow for selling a holding, keeping a step indicator, the toolbar
 * and header texts in step with the current page. The presenter comes from the Dagger component
 * and owns the shared flowData and the flow manager. The fragment reads holding, account and
 * amount values from flowData and passes page callbacks to the presenter or handles them itself:
 * payment method chosen, amount changed, step tapped, next pressed and agreement link. The
 * presenter calls back through the DASellFlowView methods to set up the pager, start the flow,
 * show errors and refresh the toolbar. Back presses from the host activity reach onClickBackButton
 * only between onResume and onPause.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets_sell_flow;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.KeyboardUtils;
import com.sysabex.paycell.util.HtmlUtils;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.config.remote.FeatureFlags;
import com.sysabex.paycell.util.data.store.FlowData;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.v2.ui_v2.v2_card_list.PaycellCardListFragment;
import com.sysabex.paycell.widgets.PaycellStepIndicator;
import com.sysabex.paycell.widgets.circular_timer.CircularTimer;

import java.util.List;

public class DASellFlowFragment extends BaseFragment<DASellFlowView, DASellFlowPresenter>
        implements DASellFlowView, MainActivity.MainActivityListener, DialogActivity.DialogBackListener {

    @BindView(R.id.child_frag_container)
    FrameLayout frameLayout;

    @BindView(R.id.toolbar_click_text)
    TextView toolbarCancelText;

    @BindView(R.id.tv_toolbar)
    TextView toolbarText;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_help)
    ImageView ivHelp;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.step_indicator)
    PaycellStepIndicator stepIndicator;

    @BindView(R.id.info_header_tv)
    TextView infoHeaderTv;

    @BindView(R.id.info_header_tv_2)
    TextView infoHeaderTv2;

    /**
     * Created only in startSellFlow and handed to the adapter, so it is null before the flow
     * starts.
     */
    private CircularTimer timer;

    private DASellFlowComponent component;

    /**
     * Gates showTimeUpDialog. It is cleared when the user confirms, set to true again on reaching
     * page 2, and can also be set by the presenter through setCanShowDialog.
     */
    private boolean canShowDialog = true;
    /**
     * Compared case-insensitively with "1". Any other value, including null, skips the extra
     * time-up checks in onNextClick and showHoldingError.
     */
    String flowType;

    /**
     * This helper and the three below do nothing while the pager has no adapter or an adapter of
     * another type.
     */
    private void resumeAdapterPage() {
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter instanceof DASellFlowPagerAdapter) {
            DASellFlowPagerAdapter adapter = ((DASellFlowPagerAdapter) pagerAdapter);
            adapter.onPageResumed();
        }
    }

    private void createTimer() {
        timer = new HoldingTimer(this);
    }

    private void pauseAdapterPage() {
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter instanceof DASellFlowPagerAdapter) {
            DASellFlowPagerAdapter adapter = ((DASellFlowPagerAdapter) pagerAdapter);
            adapter.onPagePaused();
        }
    }

    private void showAdapterStep() {
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter instanceof DASellFlowPagerAdapter) {
            DASellFlowPagerAdapter adapter = ((DASellFlowPagerAdapter) pagerAdapter);
            adapter.showStep();
        }
    }

    private void hideAdapterStep() {
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter instanceof DASellFlowPagerAdapter) {
            DASellFlowPagerAdapter adapter = ((DASellFlowPagerAdapter) pagerAdapter);
            adapter.hideStep();
        }
    }

    /**
     * Returns without showing anything while canShowDialog is false. The negative button asks the
     * presenter to retry holding and the positive one closes the page. Because the dialog is not
     * cancelable, the user must pick one of the two.
     */
    final void showTimeUpDialog() {
        if (!canShowDialog) return;
        DialogBuilder dialogBuilder = ((DialogBuilder) DialogBuilder.create()
                .setType("V2_ERROR")
                .setTitle((CharSequence) getText("paycell_sell_holding_timeup_dialog_header"))
                .setMessage((CharSequence) getText("paycell_sell_holding_timeup_dialog_message"))
                .setCancelable(false)
                .setSingleButton(false))
                .setNegativeClickListener(v -> getPresenter().retryHolding())
                .setPositiveClickListener(v -> closePage())
                .setNegativeButtonText((CharSequence) getText("paycell_sell_holding_timeup_dialog_negative_button_text"))
                .setPositiveButtonText(getText("paycell_sell_holding_timeup_dialog_positive_button_text"));

        navigate(ScreenType.DIALOG, dialogBuilder);
    }

    private FlowData getFlowData() {
        return getPresenter().flowData;
    }

    /**
     * Under flowType "1", each press only shows the time-up dialog for as long as canShowDialog
     * stays true, and the sale is not confirmed.
     */
    private void onNextClick(View view) {

        if ("1".equalsIgnoreCase(flowType)) {
            if (canShowDialog) {
                showTimeUpDialog();
                return;
            }
        }

        // The flag is cleared before confirming, so a time-up error raised during confirmation
        // does not open the dialog until page 2 is reached or the presenter sets the flag again.
        canShowDialog = false;
        getPresenter().confirmSell();
    }


    /**
     * Pauses the visible page before the presenter handles the chosen method. onViewReady uses
     * this to preselect the first saved method.
     */
    private void selectPaymentMethod(PaymentMethod cardModel) {
        pauseAdapterPage();
        getPresenter().onPaymentMethodSelected(cardModel);
    }


    /**
     * Always sets an empty Bundle, because onViewReady stops early when getArguments() is null.
     */
    public static DASellFlowFragment newInstance() {
        DASellFlowFragment fragment = new DASellFlowFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps a tapped indicator step to a page. Step 0 opens page 1 and sets the indicator to 3;
     * step 3 opens page 0 and sets it to 2; step 2 closes the page. Any other value only makes the
     * indicator visible again.
     */
    private void onStepSelected(int step) {
        switch (step) {
            case 0:
                viewPager.setCurrentItem(1);
                stepIndicator.setCurrentStep(3);
                stepIndicator.resetToThirdStep();
                break;
            case 2:
                closePage();
                break;
            case 3:
                viewPager.setCurrentItem(0);
                stepIndicator.setCurrentStep(2);
                stepIndicator.resetToSecondStep();
                break;
        }
        stepIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Never moves past page 2 while the sell adapter is set. For example, from page 1 it selects
     * page 2 and advances the indicator once, but on page 2 neither changes.
     */
    @Override
    public void moveToNextPage() {
        if (viewPager.getAdapter() instanceof DASellFlowPagerAdapter && (viewPager.getCurrentItem() == 2)) {
            return;
        }
        viewPager.setCurrentItem((viewPager.getCurrentItem() + 1));
        stepIndicator.nextStep();
    }

    /**
     * The timer is always created, but the adapter hand-off, the page move and the analytics start
     * event happen only when the pager already holds the sell adapter. setupViewPager must
     * therefore run first.
     */
    @Override
    public void startSellFlow() {
        createTimer();
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter instanceof DASellFlowPagerAdapter) {
            DASellFlowPagerAdapter adapter = ((DASellFlowPagerAdapter) pagerAdapter);
            adapter.setTimer(timer);
            moveToNextPage();
            AnalyticsTracker.getInstance().logSellStart();
        }
    }

    @Override
    public void updateToolbar() {
        toolbarText.setText(getFlowData().getToolbarTitle());
        toolbarCancelText.setText(getFlowData().getToolbarCancelText());
    }

    /**
     * Both activity types pop the parent back stack immediately. A fragment with no activity does
     * nothing.
     */
    @OnClick(R.id.toolbar_click_text)
    public void closePage() {
        if (getActivity() != null) {
            if (getActivity() instanceof DialogActivity) {
                getParentFragmentManager().popBackStackImmediate();
            } else {
                getParentFragmentManager().popBackStackImmediate();
            }
        }
    }

    @Override
    public void doBack() {
        onClickBackButton();
    }

    @Override
    public void doDialogBack() {
        onClickBackButton();
    }

    /**
     * Under flowType "1" with the flag set, any error code shows the time-up dialog. Otherwise
     * only codes that flowData classifies as time-up do, and showTimeUpDialog still drops them
     * while the flag is false.
     */
    @Override
    public void showHoldingError(int errCode) {
        if ("1".equalsIgnoreCase(flowType)) {
            if (canShowDialog) {
                showTimeUpDialog();
                return;
            }
        }
        if (getPresenter().flowData.isTimeUpError(errCode)) {
            showTimeUpDialog();
        }
    }

    @Override
    public void setCanShowDialog(boolean canShowDialog) {
        this.canShowDialog = canShowDialog;
    }

    /**
     * Unlike showTimeUpDialog, this dialog is not gated by canShowDialog; its buttons likewise
     * retry holding or close the page.
     */
    @Override
    public void showRefreshFailDialog() {
        DialogBuilder dialogBuilder = ((DialogBuilder) DialogBuilder.create()
                .setType("V2_ERROR")
                .setTitle((CharSequence) getText("paycell_sell_holding_confirmation_page_fail_refresh_popup_title"))
                .setMessage((CharSequence) getText("paycell_sell_holding_confirmation_page_fail_refresh_popup_desc"))
                .setCancelable(false)
                .setSingleButton(false))
                .setNegativeClickListener(v -> getPresenter().retryHolding())
                .setPositiveClickListener(v -> closePage())
                .setNegativeButtonText((CharSequence) getText("paycell_sell_holding_confirmation_page_fail_refresh_popup_cancel_button_text"))
                .setPositiveButtonText(getText("paycell_sell_holding_confirmation_page_fail_refresh_popup_ok_button_text"));
        navigate(ScreenType.DIALOG, dialogBuilder);
    }

    /**
     * Routes page callbacks back to this fragment and the presenter. An offscreen limit of 3 keeps
     * pages 0 to 2 alive together, so each page keeps its state while the user switches between
     * them.
     */
    @Override
    public void setupViewPager() {
        viewPager.setAdapter(new DASellFlowPagerAdapter(getContext(), getFragmentManager(), method -> selectPaymentMethod(method),
                getPresenter().flowData,
                getPresenter()::onAmountChanged, step -> onStepSelected(step), view -> onNextClick(view), this::openUserAgreement));
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * Opens the agreement URL read from remote feature flags in the in-app web view. A null or
     * empty value does nothing.
     */
    public void openUserAgreement() {
        String url = FeatureFlags.getString(FeatureFlags.AutofillKey.COINY_USER_AGGREMENT);
        if (url != null && url.length() > 0) {
            navigate(ScreenType.INAPP_WEBVIEW, url);
        }

    }

    /**
     * On page 0, back closes the flow. On later pages it also closes when flowData has saved
     * payment methods; with none, it steps back one page.
     */
    @OnClick(R.id.iv_back)
    public void onClickBackButton() {
        if (viewPager.getCurrentItem() != 0) {
            List<PaymentMethod> methods = getPresenter().flowData.getPaymentMethods();
            if (methods.size() > 0) {
                closePage();
            } else {
                goToPreviousPage();
            }
        } else {
            closePage();
        }
    }

    /**
     * Cancels the presenter's flow manager first, then removes the card list fragment if the
     * parent manager holds one. commitAllowingStateLoss lets the removal go ahead even after state
     * has been saved.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getPresenter().flowManager.cancel();

        FragmentManager fragmentManager = getParentFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        PaycellCardListFragment paycellCardListFragment = (PaycellCardListFragment) fragmentManager.findFragmentById(R.id.card_list_fragment);
        if (paycellCardListFragment == null) {
            return;
        }
        fragmentManager.beginTransaction().remove(paycellCardListFragment).commitAllowingStateLoss();
    }

    /**
     * The binding calls this on every page selection, including programmatic setCurrentItem. It
     * returns early when detached, because the keyboard helper needs the activity.
     */
    @OnPageChange(R.id.view_pager)
    public void onPageChange(int position) {
        if (getActivity() == null) {
            return;
        }
        switch (position) {
            case 0:
                ivHelp.setVisibility(View.GONE);
                toolbarCancelText.setVisibility(View.VISIBLE);
                infoHeaderTv.setVisibility(View.VISIBLE);
                stepIndicator.setVisibility(View.VISIBLE);
                infoHeaderTv2.setVisibility(View.GONE);
                // Fills the holding name into the choose-account title.
                infoHeaderTv.setText(getFormattedText("paycell_holdings_sell_choose_account_title", getPresenter().flowData.getHoldingName()));
                updateSubHeader(position);
                KeyboardUtils.hideKeyboard(getActivity());
                break;
            case 1:

                infoHeaderTv.setVisibility(View.VISIBLE);
                infoHeaderTv.setText(HtmlUtils.fromHtml(getFormattedText("paycell_sell_holding_balance_title",
                        getPresenter().flowData.getHoldingQuantity(),
                        getPresenter().flowData.getHoldingSymbol()
                )));
                infoHeaderTv2.setVisibility(View.VISIBLE);
                // Parses the total amount string from flowData, reformats it and prefixes it with
                // the lira sign.
                infoHeaderTv2.setText("₺ "+AmountFormatter.format(AmountFormatter.parseAmount(getPresenter().flowData.getTotalAmount())));
                stepIndicator.setVisibility(View.VISIBLE);
                updateSubHeader(position);
                showAdapterStep();
                resumeAdapterPage();
                break;
            case 2:

                infoHeaderTv.setVisibility(View.GONE);
                infoHeaderTv2.setVisibility(View.GONE);
                stepIndicator.setVisibility(View.GONE);
                // Reaching the last page re-enables the time-up dialog.
                canShowDialog = true;

                KeyboardUtils.hideKeyboard(getActivity());
                hideAdapterStep();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() == null) {
            return;
        }

        // Clearing the listener means back presses while paused no longer reach this fragment;
        // onResume registers it again.
        if (getActivity() instanceof DialogActivity) {
            ((DialogActivity) getActivity()).setBackListener((DialogActivity.DialogBackListener) null);
        } else if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMainActivityListener((MainActivity.MainActivityListener) null);
        }
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof DialogActivity) {
            ((DialogActivity) getActivity()).setBackListener((DialogActivity.DialogBackListener) this);
        } else if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMainActivityListener((MainActivity.MainActivityListener) this);
        }
        // ADJUST_NOTHING keeps the window from resizing when the keyboard opens. It is applied
        // both here and in onViewReady.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.PAGE_DA_SELL_FLOW;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Must run before createPresenter, which reads the presenter from this component.
        this.component = DaggerDASellFlowComponent.builder()
                .appComponent(appComponent)
                .build();
        this.component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_da_sell_flow;
    }

    /**
     * From page 2 only the pager moves back and the indicator stays put. Page 1 goes to page 0
     * with previousStep, while page 2 goes to page 1 with no indicator change.
     */
    public void goToPreviousPage() {
        if (viewPager.getCurrentItem() != 2) {
            stepIndicator.previousStep();
        }
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    /**
     * Page 0 writes the holding name under the first step and page 1 the account name under the
     * second. Other positions change nothing.
     */
    public void updateSubHeader(int position) {
        if (position == 0) {
            stepIndicator.setFirstSubHeader(getPresenter().flowData.getHoldingName());
        } else if (position == 1) {
            stepIndicator.setSecondSubHeader(getPresenter().flowData.getAccountName());
        }
    }




    @Override
    public DASellFlowPresenter createPresenter() {
        return this.component.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // The soft input mode is set before the early return, so it applies even when arguments or
        // context are missing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        if (getArguments() == null || getContext() == null) {
            return;
        }
        getPresenter().init(getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        stepIndicator.setStepLabels(getText("paycell_sell_holding_summary_holding_title_text"),
                getText("paycell_sell_holding_summary_account_text"),
                getText("paycell_sell_holding_summary_sell_amount"));
        // With saved payment methods, the first step is marked done and the first method is
        // selected directly. With none, page 0 is prepared through onPageChange(0) and the
        // indicator advances once.
        List<PaymentMethod> methods = getPresenter().flowData.getPaymentMethods();
        if (methods.size() > 0) {
            stepIndicator.completeFirstStep();
            selectPaymentMethod(methods.get(0));
            updateSubHeader(0);
        } else {
            onPageChange(0);
            stepIndicator.nextStep();
        }
    }
}

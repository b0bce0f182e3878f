/*
 * Drives a three-page digital-asset purchase flow. A ViewPager holding a DABuyFlowPagerAdapter is
 * kept in step with a PaycellStepIndicator, the header texts and the toolbar as the user moves
 * forward and back. The presenter calls in through the view interface (setupPagerAdapter,
 * startBuyFlow, goToNextPage, onHoldingError, showRefreshFailDialog), while the adapter's pages
 * call the private callbacks handed over in setupPagerAdapter. Together, timeoutEnabled and
 * holdingFlag decide whether continue clicks, activity results and holding errors show the time-up
 * dialog instead of moving on. Back presses come from the toolbar icon or from the host activity,
 * which the fragment registers with in onResume and unregisters from in onPause.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets_buy_flow;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.sysabex.paycell.ui.main.controller.MainActivity.MainActivityListener;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.KeyboardUtils;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.v2.ui_v2.v2_card_list.PaycellCardListFragment;
import com.sysabex.paycell.widgets.PaycellStepIndicator;
import com.sysabex.paycell.widgets.circular_timer.CircularTimer;

public class DABuyFlowFragment extends BaseFragment<DABuyFlowView, DABuyFlowPresenter> implements DABuyFlowView, MainActivityListener, DialogActivity.DialogBackListener {
    @BindView(R.id.step_indicator)
    PaycellStepIndicator stepIndicator;
    /**
     * It is compared case-insensitively against "1". When it matches and timeoutEnabled is true,
     * continue clicks, activity results and holding errors show the time-up dialog.
     */
    String holdingFlag;
    @BindView(R.id.tv_toolbar)
    TextView toolbarText;
    @BindView(R.id.toolbar_click_text)
    TextView toolbarCancelText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    @BindView(R.id.child_frag_container)
    FrameLayout frameLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.info_header_tv)
    TextView infoHeaderTv;
    private DABuyFlowComponent component;
    /**
     * Starts true. onContinueClick clears it when it proceeds, and setTimeoutEnabled sets it
     * either way. Reaching page 2 and handling any matching activity result set it true again.
     */
    private boolean timeoutEnabled = true;
    /**
     * startBuyFlow creates a new timer and hands it to the pager adapter. Until then it is null.
     */
    private CircularTimer circularTimer;

    /**
     * This helper and the three like it forward to the adapter only when it is a
     * DABuyFlowPagerAdapter. Before setupPagerAdapter installs one, they do nothing.
     */
    private void resumeAdapterPage() {
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter instanceof DABuyFlowPagerAdapter) {
            DABuyFlowPagerAdapter adapter = (DABuyFlowPagerAdapter) pagerAdapter;
            adapter.resumePage();
        }
    }

    private void createCircularTimer() {
        circularTimer = new DABuyFlowCircularTimer(this);
    }

    private void pauseAdapterPage() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof DABuyFlowPagerAdapter) {
            DABuyFlowPagerAdapter pagerAdapter = (DABuyFlowPagerAdapter) adapter;
            pagerAdapter.pausePage();
        }
    }

    private void showAdapterPage() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof DABuyFlowPagerAdapter) {
            DABuyFlowPagerAdapter pagerAdapter = (DABuyFlowPagerAdapter) adapter;
            pagerAdapter.showPage();
        }
    }

    private void finishAdapterPage() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof DABuyFlowPagerAdapter) {
            DABuyFlowPagerAdapter pagerAdapter = (DABuyFlowPagerAdapter) adapter;
            pagerAdapter.finishPage();
        }
    }

    /**
     * Returns early once timeouts are off. The positive button asks the presenter to retry the
     * holding, and the negative button leaves the flow. The dialog cannot be cancelled by touch
     * but closes on back.
     */
    final void showTimeUpDialog() {
        if (!timeoutEnabled) {
            return;
        }
        DialogBuilder builder = DialogBuilder.create()
                .setType("V2_ERROR")
                .setTitle(getText("paycell_buy_holding_timeup_dialog_header"))
                .setMessage(getText("paycell_buy_holding_timeup_dialog_message"))
                .setCancelable(false)
                .setDismissOnBack(true)
                .setPositiveClickListener(view -> presenter.retryHolding())
                .setNegativeClickListener(view -> closePage())
                .setNegativeButtonText(getText
                        ("paycell_buy_holding_timeup_dialog_negative_button_text"))
                .setPositiveButtonText(getText("paycell_buy_holding_timeup_dialog_positive_button_text"));
        navigate(ScreenType.DIALOG, builder);
    }

    /**
     * This is the adapter's continue handler. With holdingFlag "1" and timeouts on, it shows the
     * dialog and the flow stays put. Otherwise it switches timeouts off before the presenter
     * continues, so showTimeUpDialog returns early until something turns them back on.
     */
    private void onContinueClick(View view) {
        if ("1".equalsIgnoreCase(holdingFlag) && timeoutEnabled) {
            showTimeUpDialog();
        } else {
            timeoutEnabled = false;
            presenter.continueBuyFlow();
        }
    }

    /**
     * Pauses the current page before the presenter handles the chosen method.
     */
    private void onPaymentMethodSelected(PaymentMethod method) {
        pauseAdapterPage();
        presenter.selectPaymentMethod(method);
    }

    /**
     * The bundle is empty but non-null. onViewReady initialises the presenter only when
     * getArguments() is non-null.
     */
    public static DABuyFlowFragment newInstance() {
        DABuyFlowFragment fragment = new DABuyFlowFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Maps a step number from the adapter to a page and an indicator step. For example, 4 gives
     * page 1 with indicator step 3, 3 gives page 0 with step 2, and 2 leaves the flow. Any other
     * value only makes the indicator visible.
     */
    private void goToStep(int step) {
        switch (step) {
            case 4:
                viewPager.setCurrentItem(1);
                stepIndicator.setCurrentStep(3);
                stepIndicator.resetToThirdStep();
                break;
            case 3:
                viewPager.setCurrentItem(0);
                stepIndicator.setCurrentStep(2);
                stepIndicator.resetToSecondStep();
                break;
            case 2:
                closePage();
                break;
        }
        stepIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void goToNextPage() {
        // Page 2 is the last page, so advancing stops there while a DABuyFlowPagerAdapter is set.
        boolean condition = viewPager.getAdapter() instanceof DABuyFlowPagerAdapter && viewPager.getCurrentItem() == 2;
        if (condition) {
            return;
        }
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        stepIndicator.nextStep();
    }

    @Override
    public void startBuyFlow() {
        // The timer is built before the adapter check. Without a DABuyFlowPagerAdapter, the timer
        // is created but not used, and the flow neither advances nor is tracked.
        createCircularTimer();
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter instanceof DABuyFlowPagerAdapter) {
            DABuyFlowPagerAdapter adapter = (DABuyFlowPagerAdapter) pagerAdapter;
            adapter.setCircularTimer(circularTimer);
            goToNextPage();
            AnalyticsTracker.getInstance().trackBuyFlowStarted();
        }
    }

    @OnClick(R.id.toolbar_click_text)
    public void closePage() {
        if (getActivity() == null) {
            return;
        }
        // Both kinds of host pop the parent fragment manager's back stack immediately.
        if (getActivity() instanceof DialogActivity) {
            getParentFragmentManager().popBackStackImmediate();
        } else {
            getParentFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public void doBack() {
        // Called by MainActivity's listener, and it shares the toolbar back icon's logic.
        onClickBackButton();
    }

    @Override
    public void doDialogBack() {
        // Called by DialogActivity's back listener, with the same logic as the toolbar back icon.
        onClickBackButton();
    }

    @Override
    public void showRefreshFailDialog() {
        DialogBuilder builder = DialogBuilder.create()
                .setType("V2_ERROR")
                .setTitle(getText
                        ("paycell_buy_holding_confirmation_page_fail_refresh_popup_title"))
                .setMessage(getText
                        ("paycell_buy_holding_confirmation_page_fail_refresh_popup_desc"))
                .setCancelable(false)
                .setDismissOnBack(true)
                .setPositiveClickListener(view -> DABuyFlowFragment.this.presenter.retryHolding())
                .setNegativeClickListener(view -> DABuyFlowFragment.this.closePage())
                .setNegativeButtonText(getText
                        ("paycell_buy_holding_confirmation_page_fail_refresh_popup" +
                                "_cancel_button_text"))
                .setPositiveButtonText(getText
                        ("paycell_buy_holding_confirmation_page_fail_refresh_popup" +
                                "_ok_button_text"));
        navigate(ScreenType.DIALOG, builder);
    }

    @Override
    public void setupPagerAdapter() {
        // The callbacks are, in order: payment-method choice, the presenter's shared
        // processReactivator, starting the money transfer, step jumps and continue clicks. An
        // offscreen limit of 3 keeps all three pages alive, so their state survives paging.
        viewPager.setAdapter(new DABuyFlowPagerAdapter
                (getContext(), getFragmentManager(),
                        this::onPaymentMethodSelected,
                        presenter.processReactivator,
                        presenter::startMoneyTransfer, this::goToStep, this::onContinueClick));
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results whose request code matches processReactivator's are handled here.
        if (requestCode == presenter.processReactivator.getRequestCode())
            handleActivityResult(requestCode, resultCode, data);
    }

    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Because this is set true just before the check, the branch depends only on holdingFlag:
        // "1" shows the time-up dialog.
        timeoutEnabled = true;
        if ("1".equalsIgnoreCase(holdingFlag) && timeoutEnabled) {
            showTimeUpDialog();
        } else {
            // -1 is Activity.RESULT_OK. The STATUS_KEY extra defaults to false, and any other
            // result code counts as a failed holding.
            if (resultCode == -1) {
                boolean status = data.getBooleanExtra("STATUS_KEY", false);
                presenter.onHoldingResult(status);
            } else {
                presenter.onHoldingResult(false);
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onClickBackButton() {
        // On page 1 or 2 it steps back one page. On page 0 it leaves the flow.
        if (viewPager.getCurrentItem() != 0) {
            goToPreviousPage();
        } else {
            closePage();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter's session timer with the view.
        presenter.sessionTimer.cancel();
        FragmentManager fragmentManager = getParentFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        // The view under R.id.card_list_fragment is cast to PaycellCardListFragment.
        // commitAllowingStateLoss lets the removal go through even after state has been saved.
        PaycellCardListFragment fragment = (PaycellCardListFragment) fragmentManager.findFragmentById(R.id.card_list_fragment);
        if (fragment == null) {
            return;
        }
        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /**
     * Runs on every page selection and once directly from onViewReady. Page 0 shows the
     * payment-method header, page 1 shows and resumes its page, and page 2 hides the header and
     * indicator and finishes its page.
     */
    @OnPageChange(R.id.view_pager)
    public void onPageChange(int position) {
        if (getActivity() == null) {
            return;
        }
        switch (position) {
            case 0:
                // Advances the indicator each time page 0 is handled, including the start-up call.
                stepIndicator.nextStep();
                ivHelp.setVisibility(View.GONE);
                toolbarCancelText.setVisibility(View.VISIBLE);
                infoHeaderTv.setVisibility(View.VISIBLE);
                stepIndicator.setVisibility(View.VISIBLE);
                infoHeaderTv.setText
                        (getFormattedText("holdings_buy_holding_choice_payment_method_title",
                                presenter.processReactivator.getHoldingName()));
                updateSubHeader(position);
                KeyboardUtils.hideKeyboard(getActivity());
                break;
            case 1:
                infoHeaderTv.setVisibility(View.GONE);
                stepIndicator.setVisibility(View.VISIBLE);
                updateSubHeader(position);
                showAdapterPage();
                resumeAdapterPage();
                break;
            case 2:
                infoHeaderTv.setVisibility(View.GONE);
                stepIndicator.setVisibility(View.GONE);
                // Turns timeouts back on when the final page is reached.
                timeoutEnabled = true;
                KeyboardUtils.hideKeyboard(getActivity());
                finishAdapterPage();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() == null) {
            return;
        }
        // Detaches from the host so it stops forwarding back presses while paused. onResume
        // attaches again.
        if (getActivity() instanceof DialogActivity) {
            DialogActivity activity = (DialogActivity) getActivity();
            activity.setBackListener(null);
        } else if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            activity.setMainActivityListener(null);
        }
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof DialogActivity) {
            DialogActivity activity = (DialogActivity) getActivity();
            activity.setBackListener(this);
        } else if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            activity.setMainActivityListener(this);
        }
        // ADJUST_NOTHING stops the window resizing for the keyboard. It is applied here and in
        // onViewReady.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_da_buy_flow;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.PAGE_DA_BUY_FLOW;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerDABuyFlowComponent.builder()
                .appComponent(appComponent)
                .build();
        component.inject(this);
    }

    /**
     * The indicator steps back with the pager unless it already shows step 3.
     */
    public void goToPreviousPage() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        if (stepIndicator.getCurrentStep() != 3) {
            stepIndicator.previousStep();
        }
    }

    /**
     * Position 0 sets the first sub-header to the holding name, and position 1 sets the second to
     * the account name. Other positions change nothing.
     */
    public void updateSubHeader(int position) {
        if (position == 0) {
            stepIndicator.setFirstSubHeader(presenter.processReactivator.getHoldingName());
        } else if (position == 1) {
            stepIndicator.setSecondSubHeader(presenter.processReactivator.getAccountName());
        }
    }

    @Override
    public void onHoldingError(int error) {
        // Shows the dialog when holdingFlag is "1" with timeouts on, or when processReactivator
        // treats the code as a time-up error. Even then, showTimeUpDialog returns early if
        // timeouts are off.
        if (("1".equalsIgnoreCase(holdingFlag) && timeoutEnabled)
                || presenter.processReactivator.isTimeUpError(error)) {
            showTimeUpDialog();
        }
    }

    @Override
    public void setTimeoutEnabled(boolean enabled) {
        this.timeoutEnabled = enabled;
    }

    @Override
    public DABuyFlowPresenter createPresenter() {
        // Depends on injectComponent having set component first.
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Presenter init, step labels and page-0 setup run only when both arguments and context
        // exist. A null activity on API 21+ returns before the labels are set.
        if (getArguments() != null && getContext() != null) {
            getPresenter().init(getContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            }
            stepIndicator.setStepLabels(getText("holdings_buy_holding_indicator_step_1_title")
                    , getText("holdings_buy_holding_indicator_step_2_title"),
                    getText("holdings_buy_holding_indicator_step_3_title"));
            // Applies page 0's header, sub-header and indicator state at start-up.
            onPageChange(0);
        }
    }
}

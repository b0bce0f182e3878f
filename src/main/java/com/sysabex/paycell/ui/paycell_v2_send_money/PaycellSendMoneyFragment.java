/*
 * Runs a four-page send-money flow in a ViewPager: receiver, sender, amount and a final summary
 * page, with a step indicator over the first three. The presenter and its interactor hold the
 * data. The SendMoneyPagerAdapter created in setupViewPager renders the pages, and the fragment
 * forwards selection, resume, confirmation and payment-method events to it. Back handling depends
 * on the isAllowancePush and isContactPush flags, which onViewReady reads from the interactor. The
 * host activity's back listeners are registered in onResume and removed in onPause. Results from
 * the add-card screen (request 125) and the status screen (request 124) are passed to the
 * presenter.
 */
package com.sysabex.paycell.ui.paycell_v2_send_money;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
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
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.SendAllowancePushData;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity.DialogBackListener;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity.MainActivityListener;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.callback.SendMoneyFlowCallback;
import com.sysabex.paycell.data.models.common.Contact;
import com.sysabex.paycell.ui.payment.new_ui_recharge_package.contact.ContactFragment;
import com.sysabex.paycell.ui.paycell_v2_send_money.listeners.PaymentMethodActionListener;
import com.sysabex.paycell.ui.paycell_v2_send_money.listeners.SendMoneyStepListener;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.KeyboardUtils;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.config.remote.FeatureFlags;
import com.sysabex.paycell.util.config.remote.FeatureFlags.AutofillKey;
import com.sysabex.paycell.util.config.remote.PageConfig;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.PaycellBottomSheetFragment;
import com.sysabex.paycell.widgets.PaycellStepIndicator;

import java.util.ArrayList;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

/**
 * Implements the adapter, step, payment-method, dialog and main-activity callback interfaces, so
 * the adapter, the host activities and the presenter all call back into this one fragment.
 */
public final class PaycellSendMoneyFragment extends BaseFragment<PaycellSendMoneyView, PaycellSendMoneyPresenter> implements SendMoneyPagerAdapter.PagerListener, PaycellSendMoneyView, SendMoneyFlowCallback, SendMoneyStepListener, PaymentMethodActionListener, BaseFragment.BackHandler, DialogBackListener, MainActivityListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.vp_send_money)
    ViewPager viewPager;
    @BindView(R.id.child_frag_container)
    FrameLayout frameLayout;
    @BindView(R.id.step_indicator)
    PaycellStepIndicator stepIndicator;
    @BindView(R.id.send_money_info_header_tv)
    TextView sendMoneyInfoHeaderTv;
    @BindView(R.id.toolbar_click_text)
    TextView toolbarCancelText;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    /**
     * When either push flag is set the flow starts with a contact already chosen, so back from
     * page 1 closes the screen instead of returning to page 0.
     */
    private boolean isAllowancePush = false;
    private boolean isContactPush = false;
    /**
     * Built in injectComponent; createPresenter reads it, so injection must happen first.
     */
    private SendMoneyComponent sendMoneyComponent;

    /**
     * The arguments are ignored, but an empty Bundle is always attached, so getArguments is
     * non-null and onViewReady goes on to initialize the presenter.
     */
    public static PaycellSendMoneyFragment newInstance(Object... args) {
        PaycellSendMoneyFragment fragment = new PaycellSendMoneyFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.PAYCELL_SEND_MONEY;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paycell_send_money;
    }

    /**
     * Returns false, so this method never consumes a back press; the step-aware back logic is
     * reached through doBack and doDialogBack.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean hasBottomBar() {
        return false;
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        this.sendMoneyComponent = DaggerSendMoneyComponent.builder().appComponent(appComponent).build();
        this.sendMoneyComponent.inject(this);
    }

    @Override
    public PaycellSendMoneyPresenter createPresenter() {
        return this.sendMoneyComponent.presenter();
    }

    /**
     * Page 2 leaves the help icon and cancel text as the previous page set them. Positions outside
     * 0 to 3, or a detached fragment, change nothing.
     */
    @OnPageChange({R.id.vp_send_money})
    public void onPageChange(int position) {
        // A detached fragment has no activity to hide the keyboard with, so nothing is changed.
        if (this.getActivity() != null) {
            switch(position) {
                case 0:
                    this.ivHelp.setVisibility(View.VISIBLE);
                    this.toolbarCancelText.setVisibility(View.GONE);
                    this.sendMoneyInfoHeaderTv.setVisibility(View.GONE);
                    this.stepIndicator.setVisibility(View.VISIBLE);
                    KeyboardUtils.hideKeyboard(this.getActivity());
                    break;
                case 1:
                    this.ivHelp.setVisibility(View.GONE);
                    this.toolbarCancelText.setVisibility(View.VISIBLE);
                    this.sendMoneyInfoHeaderTv.setVisibility(View.VISIBLE);
                    this.stepIndicator.setVisibility(View.VISIBLE);
                    // The sender page shows an explanatory header taken from the text resources.
                    this.sendMoneyInfoHeaderTv.setText(this.getText("mt_external_sender_description"));
                    KeyboardUtils.hideKeyboard(this.getActivity());
                    break;
                case 2:
                    this.sendMoneyInfoHeaderTv.setVisibility(View.GONE);
                    this.stepIndicator.setVisibility(View.VISIBLE);
                    // The amount page switches to resize mode and lets the adapter prepare its
                    // input; the keyboard is not hidden here, unlike on the other pages.
                    this.prepareAmountInput();
                    this.notifyAmountPageSelected();
                    break;
                case 3:
                    this.sendMoneyInfoHeaderTv.setVisibility(View.GONE);
                    this.stepIndicator.setVisibility(View.GONE);
                    KeyboardUtils.hideKeyboard(this.getActivity());
                    // The adapter and then the interactor are both told that the summary page is
                    // now visible.
                    this.notifySummaryPageSelected();
                    ((PaycellSendMoneyPresenter)this.getPresenter()).interactor.onSummaryPageShown();
            }
        }

    }

    /**
     * The instanceof check also fails while the pager has no adapter yet, so early calls do
     * nothing; the other adapter-forwarding helpers below follow the same pattern.
     */
    private void notifyAmountPageSelected() {
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter instanceof SendMoneyPagerAdapter) {
            ((SendMoneyPagerAdapter)adapter).onAmountPageSelected();
        }
    }

    @OnClick({R.id.iv_help})
    public void onHelpClicked() {
        ((PaycellSendMoneyPresenter)this.getPresenter()).onHelpClicked();
    }

    @OnClick({R.id.iv_back})
    public void onClickBackButton() {
        // Example: with an allowance push on page 1 the screen closes, but on page 2 it goes back
        // to page 1; without a push flag, every page after 0 goes back one page.
        if (this.viewPager.getCurrentItem() != 0) {
            if (!this.isAllowancePush && !this.isContactPush || this.viewPager.getCurrentItem() != 1) {
                this.showPreviousPage();
            } else {
                this.closePage();
            }
        } else {
            this.closePage();
        }

    }

    @OnClick({R.id.toolbar_click_text})
    public void closePage() {
        // Inside a DialogActivity the whole dialog screen closes; otherwise this fragment is
        // popped at once from the parent fragment manager.
        if (this.getActivity() != null) {
            if (this.getActivity() instanceof DialogActivity) {
                ((DialogActivity)this.getActivity()).closeScreen();
            } else {
                this.getParentFragmentManager().popBackStackImmediate();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and clearing in onPause means only a resumed fragment receives the
        // activity's back events.
        if (this.getActivity() instanceof DialogActivity) {
            ((DialogActivity)this.getActivity()).setBackListener((DialogBackListener)this);
        } else if (this.getActivity() instanceof MainActivity) {
            ((MainActivity)this.getActivity()).setMainActivityListener((MainActivityListener)this);
        }

        Window window = this.getActivity().getWindow();
        // 16 is SOFT_INPUT_ADJUST_RESIZE, so the window shrinks above the keyboard instead of
        // being covered by it.
        window.setSoftInputMode(16);
        // The adapter is told of a resume only when the amount page is the current page.
        this.notifyAmountPageResumed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without an activity there is no listener to clear and no keyboard to hide.
        if (this.getActivity() == null) {
            return;
        }
        if (this.getActivity() instanceof DialogActivity) {
            ((DialogActivity)this.getActivity()).setBackListener((DialogBackListener)null);
        } else if (this.getActivity() instanceof MainActivity) {
            ((MainActivity)this.getActivity()).setMainActivityListener((MainActivityListener)null);
        }

        KeyboardUtils.hideKeyboard(this.getActivity());
    }

    private void notifyAmountPageResumed() {
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter instanceof SendMoneyPagerAdapter && this.viewPager.getCurrentItem() == 2) {
            ((SendMoneyPagerAdapter)adapter).onAmountPageResumed();
        }

    }

    private void notifyPaymentConfirmationCancelled() {
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter instanceof SendMoneyPagerAdapter) {
            ((SendMoneyPagerAdapter)adapter).onPaymentConfirmationCancelled();
        }

    }

    public void refreshPaymentMethodViews() {
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter instanceof SendMoneyPagerAdapter) {
            ((SendMoneyPagerAdapter)adapter).refreshPaymentMethodViews();
        }

    }

    private void resetPaymentMethods() {
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter instanceof SendMoneyPagerAdapter) {
            ((SendMoneyPagerAdapter)adapter).resetPaymentMethods();
        }

    }

    private void prepareAmountInput() {
        this.getActivity().getWindow().setSoftInputMode(16);
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter instanceof SendMoneyPagerAdapter) {
            ((SendMoneyPagerAdapter)adapter).prepareAmountInput();
        }

    }

    /**
     * The argument chooses how far back to go relative to the current page; from the summary page,
     * 2 goes to page 0 and step 1, 3 to page 1 and step 2, and 4 to page 2 and step 3. Any other
     * value moves nothing.
     */
    @Override
    public void goBackToStep(int objects) {
        if (objects != 2) {
            if (objects != 3) {
                if (objects == 4) {
                    this.stepIndicator.setCurrentStep(3);
                    this.stepIndicator.resetToThirdStep();
                    this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() - 1);
                }
            } else {
                this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() - 2);
                this.stepIndicator.setCurrentStep(2);
                this.stepIndicator.resetToSecondStep();
            }
        } else {
            this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() - 3);
            this.stepIndicator.setCurrentStep(1);
            this.stepIndicator.resetToFirstStep();
            // Returning to the receiver step clears both sub-headers, because the earlier receiver
            // and sender choices no longer stand.
            this.stepIndicator.setSecondSubHeader("");
            this.stepIndicator.setFirstSubHeader("");
        }

        // Shown in every case, because the summary page hides the indicator.
        this.stepIndicator.setVisibility(View.VISIBLE);
        this.getPresenter().onPageChanged(this.viewPager.getCurrentItem());
    }

    @Override
    public void openAddCard() {
        // Request code 125 is matched in onActivityResult to report the added card.
        this.navigateForResult(ScreenType.CARD_SELECTION_ADD_CARD, 125, new Object[]{Boolean.valueOf(true)});
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this.getActivity());
    }

    @Override
    public void onPaymentMethodConfirmationRequired(PaymentMethod paymentMethod) {
        this.showPaymentMethodConfirmationDialog(paymentMethod);
    }

    private void showPaymentMethodConfirmationDialog(PaymentMethod paymentMethod) {
        String contentText = ((PaycellSendMoneyPresenter)this.getPresenter()).interactor.getConfirmationText(paymentMethod);
        boolean isShowEula = AppContext.getInstance().getAccount().isShowEula();
        // Cancel and the close button both tell the adapter the confirmation was cancelled, and
        // only the positive button confirms through the presenter; 17 is Gravity.CENTER for the
        // message, and the EULA line follows the account's isShowEula flag.
        DialogBuilder builder = ((DialogBuilder)((DialogBuilder)DialogBuilder.create().setType("CONFIRMATION").setCancelable(true).setShowCloseButton(true).setMessage((CharSequence)contentText).setShowIcon(true).setShowEula(isShowEula).setMessageGravity(17).setNegativeButtonText((CharSequence)this.getText("paycell_addmoney_opendcb_popup_cancel_btn"))).setPositiveButtonText(this.getText("paycell_addmoney_opendcb_popup_ok_btn"))).setNegativeClickListener((View.OnClickListener)(view) -> {
            this.notifyPaymentConfirmationCancelled();
        }).setCloseClickListener((view) -> {
            this.notifyPaymentConfirmationCancelled();
        }).setPositiveClickListener((view) -> {
            ((PaycellSendMoneyPresenter)this.getPresenter()).onPaymentMethodConfirmed();
        });
        // The dialog is opened as a separate DIALOG screen, with the built DialogBuilder passed as
        // its argument.
        this.navigate(ScreenType.DIALOG, new Object[]{builder});
    }

    @Override
    public void onPaymentMethodSelected(PaymentMethod paymentMethod) {
        this.getPresenter().onPaymentMethodSelected();
    }

    @Override
    public void openCoinyUserAgreement() {
        // Navigates only when the remote flag holds a non-empty URL; a missing or empty value does
        // nothing.
        String url = FeatureFlags.getString(AutofillKey.COINY_USER_AGGREMENT);
        if (url != null && url.length() > 0) {
            this.navigate(ScreenType.INAPP_WEBVIEW, new Object[]{url});
        }

    }

    @Override
    public void onPaymentMethodsLoaded(ArrayList<PaymentMethod> methods) {
        // Stores the loaded list in the adapter, then updatePaymentMethods pushes it to the views
        // and refreshes them.
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter instanceof SendMoneyPagerAdapter) {
            ((SendMoneyPagerAdapter)adapter).setPaymentMethods(methods);
        }

        this.updatePaymentMethods(methods);
    }

    public void updatePaymentMethods(ArrayList<PaymentMethod> methods) {
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter instanceof SendMoneyPagerAdapter) {
            ((SendMoneyPagerAdapter)adapter).updatePaymentMethods(methods, false);
        }

        this.refreshPaymentMethodViews();
    }

    @Override
    public void onViewReady(Bundle objects) {
        // The push flags are read first because onClickBackButton relies on them from the first
        // back press.
        this.isAllowancePush = this.getPresenter().interactor.isAllowancePush();
        this.isContactPush = this.getPresenter().interactor.isContactPush();
        this.registerKeyboardVisibilityListener();
        Window window = this.getActivity().getWindow();
        window.setSoftInputMode(16);
        // The interactor is initialized before it is asked whether a bottom sheet should appear.
        this.getPresenter().interactor.initialize();
        if (this.getPresenter().interactor.shouldShowBottomSheet()) {
            this.showBottomSheet(this.getPresenter().interactor.getBottomSheet());
        }

        // Assigns this fragment as the base class's backHandler.
        backHandler = this;
        // Presenter setup, the step labels and the push preselection all need both the arguments
        // and a context.
        if (this.getArguments() != null && this.getContext() != null) {
            this.getPresenter().init(this.getContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // If the activity is gone, the rest of setup is skipped, including the first-page
                // state and the push handling.
                if (this.getActivity() == null) {
                    return;
                }

                this.getActivity().getWindow().setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
            }

            this.stepIndicator.setStepLabels(this.getText("mt_external_step_indicator_receiver_label"), this.getText("mt_external_step_indicator_sender_label"), this.getText("mt_external_step_indicator_amount_label"));
            // Applies the page 0 UI directly, because the pager starts on page 0 and a listener
            // fires only when the page changes.
            this.onPageChange(0);
            if (this.isAllowancePush) {
                // Loading stays visible until selectContact completes; clearSelection hides it
                // again.
                this.showLoading();
                SendAllowancePushData allowancePushData = ((PaycellSendMoneyPresenter)presenter).interactor.getAllowancePushData();
                // Matches any text with at least one digit, so "a1" is reformatted as a phone
                // number while "abc" is kept as it is.
                if (allowancePushData.getDisplayText().matches(".*\\d.*")) {
                    allowancePushData.setDisplayText(AmountFormatter.formatPhoneNumber(allowancePushData.getDisplayText()));
                }

                Contact item = new Contact(allowancePushData.getDisplayText(), null);
                // Allowance pushes pass the display text as the contact name and false as the last
                // argument, while contact pushes pass a contact with no name and true.
                this.getPresenter().selectContact(item, allowancePushData.getMsisdn(), null, false);
            } else if (this.isContactPush) {
                this.showLoading();
                Contact item = new Contact(null, null);
                this.getPresenter().selectContact(item, this.getPresenter().interactor.pushContact.getMsisdn(), null, true);
            }

        }
    }

    @Override
    public void showSummary(String summary) {
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter instanceof SendMoneyPagerAdapter) {
            ((SendMoneyPagerAdapter)adapter).setSummary(summary);
        }
    }

    private void notifySummaryPageSelected() {
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter instanceof SendMoneyPagerAdapter) {
            ((SendMoneyPagerAdapter)adapter).onSummaryPageSelected();
        }

    }

    @Override
    public void showNextPage() {
        // The pager and the indicator move forward together, one page and one step.
        this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() + 1);
        this.stepIndicator.nextStep();
    }

    @Override
    public void proceedToNextStep() {
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter instanceof SendMoneyPagerAdapter) {
            ((SendMoneyPagerAdapter)adapter).prepareNextStep();
            this.showNextPage();
        }

    }

    @Override
    public void onEulaClicked(String url, String versionID, String eulaType) {
        this.getPresenter().openEula(url);
    }

    @Override
    public void showPaymentMethods(ArrayList<PaymentMethod> paymentMethodList) {
        // Moves to the next page before handing over the methods, so the payment page is current
        // when its list is filled.
        this.showNextPage();
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter instanceof SendMoneyPagerAdapter) {
            ((SendMoneyPagerAdapter)adapter).setPaymentMethods(paymentMethodList);
        }

        this.updatePaymentMethods(paymentMethodList);
    }

    @Override
    public void setStepSubHeader(String message, int position) {
        // Setting the receiver sub-header clears the sender one, because a new receiver
        // invalidates the earlier sender choice; positions other than 0 and 1 are ignored.
        if (position == 0) {
            this.stepIndicator.setFirstSubHeader(message);
            this.stepIndicator.setSecondSubHeader("");
        } else if (position == 1) {
            this.stepIndicator.setSecondSubHeader(message);
        }

    }

    @Override
    public void showPreviousPage() {
        // Example: going back from the summary page (3) to the amount page (2) leaves the
        // indicator step as it is, while going from 2 to 1 moves it back one step.
        this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() - 1);
        if (this.viewPager.getCurrentItem() != 2) {
            this.stepIndicator.previousStep();
        }

        this.getPresenter().onPageChanged(this.viewPager.getCurrentItem());
        if (this.viewPager.getCurrentItem() == 0) {
            this.stepIndicator.setFirstSubHeader("");
        }

        // The sender sub-header is cleared on every step back, and the receiver sub-header only on
        // reaching page 0.
        this.stepIndicator.setSecondSubHeader("");
    }

    @Override
    public void doBack() {
        this.onClickBackButton();
    }

    @Override
    public void openKycBankList() {
        this.navigate(ScreenType.KYC_BANK_LIST, new Object[]{2});
    }

    @Override
    public void doDialogBack() {
        this.onClickBackButton();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((PaycellSendMoneyPresenter)this.getPresenter()).interactor.clearData();
        FragmentManager fm = this.getFragmentManager();
        if (fm != null) {
            ContactFragment fragment = (ContactFragment)fm.findFragmentById(R.id.contact_fragment);
            if (fragment == null) {
                return;
            }

            // Removes any ContactFragment still attached under contact_fragment, allowing state
            // loss because this can run after the state has been saved.
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.getContext() != null) {
            // The context check keeps getActivity from being called once the fragment is detached.
            this.getActivity().getWindow().setSoftInputMode(16);
        }

    }

    @Override
    public void clearSelection() {
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter instanceof SendMoneyPagerAdapter) {
            ((SendMoneyPagerAdapter)adapter).clearSelection();
        }

        // Hides the loading that onViewReady shows for push flows.
        this.hideLoading();
    }

    @Override
    public void onViewClicked(View view) {
        this.getPresenter().onViewClicked();
    }

    @Override
    public void showKeyboard(View editTextView) {
        InputMethodManager imm = (InputMethodManager)editTextView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view takes focus first, because showSoftInput() acts on the focused view.
        editTextView.requestFocus();
        imm.showSoftInput(editTextView, InputMethodManager.SHOW_FORCED);

    }

    public void registerKeyboardVisibilityListener() {
        // The listener is scoped to the view lifecycle owner, so it follows the fragment's view
        // rather than the fragment itself.
        KeyboardVisibilityEvent.setEventListener(this.getActivity(), this.getViewLifecycleOwner(), isOpen -> {
            // The open keyboard covers the amount page's steps.
            if (this.viewPager != null && this.viewPager.getCurrentItem() == 2) {
                // Hides the steps while the keyboard is open and shows them again when it closes.
                this.stepIndicator.setVisibility(isOpen ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void setupViewPager(PageConfig pageMap) {
        // The fragment serves as context owner and as the adapter's listeners, while pager actions
        // go to the presenter's onPagerAction.
        SendMoneyPagerAdapter adapter = new SendMoneyPagerAdapter(this.getContext(), pageMap, this.getFragmentManager(), this, this, this, ((PaycellSendMoneyPresenter)this.getPresenter())::onPagerAction);
        adapter.setListener(this);
        this.viewPager.setAdapter(adapter);
        // A limit of 4 keeps all four pages in memory, so their input survives moving back and
        // forth.
        this.viewPager.setOffscreenPageLimit(4);
        this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The presenter hears of every page selection here, separately from the bound
                // onPageChange, which updates the toolbar.
                getPresenter().onPageChanged(position);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 125) {
            // -1 is Activity.RESULT_OK; a cancelled add-card screen reports nothing.
            if (resultCode == -1) {
                AnalyticsTracker.getInstance().trackPaymentMethod("CREDIT_CARD");
                this.getPresenter().onCardAdded(56769);
            }
        } else if (requestCode == 124) {
            if (resultCode == -1) {
                // A successful status result reads STATUS_KEY with false as the default, and any
                // other result code reports false.
                boolean status = data.getBooleanExtra("STATUS_KEY", false);
                this.getPresenter().onStatusResult(status);
            } else {
                this.getPresenter().onStatusResult(false);
            }
        }

    }

    public void showBottomSheet(PaycellBottomSheetFragment bottomSheetFragment) {
        FragmentManager fragmentManager = this.getParentFragmentManager();
        // Shown on the parent fragment manager under the sheet's own tag.
        bottomSheetFragment.show(fragmentManager, bottomSheetFragment.getTag());
    }
}

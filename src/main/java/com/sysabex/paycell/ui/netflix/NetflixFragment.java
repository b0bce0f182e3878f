/*
 * Shows one of three panels, chosen from the cached account's operator id, account type, payment
 * type and DCB flag, and lets the user open a DCB account through a confirmation dialog. State
 * arrives through onTransferModelReceived or onNetflixStatusLoaded; both store the active flag and
 * call updateViewState, which hides every panel and shows at most one. The confirmation dialog can
 * carry EULA text with an EulaClickableSpan over its middle part. showEulaDialog's buttons rebuild
 * that confirmation with the box checked or unchecked. Presenter errors are shown as an error
 * dialog.
 */
package com.sysabex.paycell.ui.netflix;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.error.ServiceException;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.GetAccountResponse;
import com.sysabex.paycell.data.models.response.GetNetflixStatusResponse;
import com.sysabex.paycell.ui.agreement.dialog.AgreementDialog;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.config.remote.FeatureFlags;

public final class NetflixFragment extends BaseFragment<NetflixView, NetflixPresenter> implements NetflixView, DialogActivity.DialogBackListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fragment_forgot_password_tv)
    TextView tvForgotPassword;

    // NotSysabex, Corporate, Prepaid
    @BindView(R.id.ll_not_continue)
    LinearLayout llNonCustomer;
    @BindView(R.id.header_not_continue)
    TextView tvHeaderNonCustomer;
    @BindView(R.id.content_not_continue)
    TextView tvContentNonCustomer;

    // Postpaid
    @BindView(R.id.ll_mobile_payment)
    LinearLayout llMobilePayment;
    @BindView(R.id.header_mobile_payment)
    TextView tvHeaderMobilePayment;
    @BindView(R.id.content_mobile_payment)
    TextView tvContentMobilePayment;

    // Netflix Contractor / DCB Customer
    @BindView(R.id.ll_complete_payment)
    LinearLayout llCompletePayment;
    @BindView(R.id.header_complete_payment)
    TextView tvHeaderNetflixPayment;
    @BindView(R.id.content_complete_payment)
    TextView tvContentNetflixPayment;
    @BindView(R.id.iv_netflix_logo)
    ImageView netflixLogo;

    /**
     * Built in injectComponent and read by createPresenter, so injection must happen before the
     * presenter is created.
     */
    private NetflixSubcomponent componentHolder;
    /**
     * Taken from the latest transfer model or status response; it only decides whether the
     * forgot-password link is shown.
     */
    private boolean isActive;

    @OnClick(R.id.imvBtnHelp)
    public void onHelpClicked() {
        getPresenter().showHelp();
    }

    @Override
    public void injectComponent(@NonNull AppComponent component) {
        componentHolder = DaggerNetflixSubcomponent.builder()
                .appComponent(component)
                .build();
        componentHolder.inject(this);
    }

    @Override
    public NetflixPresenter createPresenter() {
        return componentHolder.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.nd_fragment_netflix;
    }

    @Override
    public int getPageNameResId() {
        return R.string.PAGE_NETFLIX;
    }

    @Override
    public void onTransferModelReceived(TransferModel model) {
        // Passing false makes the completed panel track the main-page entry point and use the
        // application texts.
        isActive = model.isActive();
        updateViewState(false);
    }

    @Override
    public void onNetflixStatusLoaded(GetNetflixStatusResponse response) {
        GetAccountResponse base = AppContext.getInstance().getAccount();
        // The cached account is marked as DCB before redrawing, so an account with operator 1,
        // type "1" and payment type 1 reaches the completed-panel branch; true selects the success
        // texts.
        base.setDcbUser(true);
        isActive = response.isActive();
        updateViewState(true);
    }

    @Override
    public void onError(ServiceException e) {
        // Falls back to a generic localized message when the service returned no message or an
        // empty one.
        String message = TextUtils.isEmpty(e.getErrorMessage())
                ? getText("paycell_error_message") : e.getErrorMessage();
        DialogBuilder builder = DialogBuilder.create()
                .setTitle(getText("paycell_error_dialog_title"))
                .setType("ERROR").setMessage(message).setPositiveButtonText(null).setNegativeButtonText(null);
        navigate(ScreenType.DIALOG, builder);
    }

    private void updateViewState(boolean fromMobilePayment) {
        // The account is read on every call, so the DCB flag set in onNetflixStatusLoaded is seen
        // here.
        GetAccountResponse accountDetail = AppContext.getInstance().getAccount();
        int nonSysabexOperator = accountDetail.getOperatorId();

        int paycellOperator = nonSysabexOperator;
        String accountType = accountDetail.getAccountType();
        int paymentType = accountDetail.getOperatorPaymentTypeId();
        paymentType = accountDetail.getOperatorPaymentTypeId();

        // All panels are hidden first so only the chosen branch's panel is visible. A combination
        // matching no branch, such as operator 3 or account type "3", leaves all three hidden.
        llNonCustomer.setVisibility(View.GONE);
        llMobilePayment.setVisibility(View.GONE);
        llCompletePayment.setVisibility(View.GONE);

        // 2 value represents operator id of non-sysabex customers
        if(nonSysabexOperator == 2) {
            llNonCustomer.setVisibility(View.VISIBLE);
            tvHeaderNonCustomer.setText(getText("paycell_netflix_error_for_nonturkcell_header"));
            tvContentNonCustomer.setText(getText("paycell_netflix_error_for_nonturkcell"));
        } else {
            // Branch order matters here. Account type "2" matches regardless of payment type. Type
            // "1" then splits on payment type 2, or on payment type 1 with and without the DCB
            // flag. For example, operator 1, type "1", payment 1 and DCB false shows the mobile
            // payment panel.
            if (paycellOperator == 1 && TextUtils.equals(accountType, "2")) {
                // شرکتی
                llNonCustomer.setVisibility(View.VISIBLE);
                tvHeaderNonCustomer.setText(getText("paycell_netflix_error_for_corporate_header"));
                tvContentNonCustomer.setText(getText("paycell_netflix_error_for_corporate"));
            } else if(paycellOperator == 1 && TextUtils.equals(accountType, "1") && paymentType == 2) {
                // اعتباری
                llNonCustomer.setVisibility(View.VISIBLE);
                tvHeaderNonCustomer.setText(getText("paycell_netflix_error_for_prepaid_header"));
                tvContentNonCustomer.setText(getText("paycell_netflix_error_for_prepaid"));
            } else if(paycellOperator == 1 && TextUtils.equals(accountType, "1") && paymentType == 1
                    && !accountDetail.isDcbUser()) {
                // ارسال سفارش
                llMobilePayment.setVisibility(View.VISIBLE);
                tvHeaderMobilePayment.setText(getText(paymentType == 2
                        ? "paycell_netflix_mp_open_text_for_prepaid" : "paycell_netflix_mp_open_text_for_postpaid"));
                tvContentMobilePayment.setText(getText("paycell_netflix_mp_open_text"));
            } else if(paycellOperator == 1 && TextUtils.equals(accountType, "1") && paymentType == 1
                    && accountDetail.isDcbUser()) {
                // اعمال در نتفلیکس

                if(isActive) {
                    tvForgotPassword.setVisibility(View.VISIBLE);
                } else {
                    tvForgotPassword.setVisibility(View.GONE);
                }

                llCompletePayment.setVisibility(View.VISIBLE);
                // The logo URL comes from remote feature flags, and Picasso loads it into the logo
                // view asynchronously.
                com.squareup.picasso.Picasso.with(getActivity()).load(FeatureFlags.getString(FeatureFlags.AutofillKey.NETFLIX_LOGO)).into(netflixLogo);

                // True only when called from onNetflixStatusLoaded; it picks the analytics
                // entry-point label and the header and content texts.
                if(fromMobilePayment) {
                    AnalyticsTracker.getInstance().trackNetflixEntryPoint("FromMPOpenning");
                    tvHeaderNetflixPayment.setText(getText("paycell_netflix_mp_open_success"));
                    tvContentNetflixPayment.setText(getText("paycell_netflix_application_text_1"));
                } else {
                    AnalyticsTracker.getInstance().trackNetflixEntryPoint("FromMainPage");
                    tvHeaderNetflixPayment.setText(getText("paycell_netflix_application_text_1"));
                    tvContentNetflixPayment.setText(getText(paymentType == 2
                            ? "paycell_netflix_application_text_2_prepaid"
                            : "paycell_netflix_application_text_2_postpaid"));
                }
            }
        }
    }

    @OnClick(R.id.rl_send_order)
    void mobilePaymentButtonClicked() {
        AnalyticsTracker.getInstance().trackMobilePaymentClicked();
        // false means the agreement has not been accepted yet, so the EULA box starts unchecked.
        showConfirmationDialog(false);
    }

    @OnClick(R.id.applyBtn)
    void onCompleteButtonClicked() {
        AnalyticsTracker.getInstance().trackNetflixApplyClicked();
        presenter.openPage("NETFLIX_APPLICATION");
    }

    @OnClick(R.id.fragment_forgot_password_tv)
    void onForgotButtonClicked() {
        AnalyticsTracker.getInstance().trackNetflixForgotPasswordClicked();
        presenter.openPage("NETFLIX_FORGOT_PASSWORD");
    }

    public void showConfirmationDialog(boolean fromAgreement) {
        // Uses the prepaid text for any payment type other than 1, the postpaid text for type 1,
        // and the unknown text when no account is cached.
        String confirmationContent = AppContext.getInstance().getAccount() != null
                ? (AppContext.getInstance().getAccount().getOperatorPaymentTypeId() != 1
                ? getStyledText("paycell_open_dcb_confirmaiton_prepaid", true)
                : getStyledText("paycell_open_dcb_confirmaiton_postpaid", true))
                : getStyledText("paycell_open_dcb_confirmaiton_unknown", true);

        CharSequence eulaString = buildEulaText();

        DialogBuilder builder = DialogBuilder.create()
                .setType("CONFIRMATION").setCancelable(false)
                .setTitle(getText("paycell_open_dcb_dialog_title"))
                .setEulaText(eulaString)
                .setEulaChecked(fromAgreement)
                .setEulaCheckRequired(!TextUtils.isEmpty(eulaString) && !fromAgreement)
                .setMessage(confirmationContent)
                .setNegativeButtonText(getText("paycell_open_dcb_ist_card_dialog_cancel_btn"))
                .setPositiveButtonText(getText("paycell_open_dcb_ist_card_dialog_approve_btn"))
                .setPositiveClickListener(view -> {
                    presenter.openDcbAccount();
                    AnalyticsTracker.getInstance().trackDcbApproveClicked();
                }).setNegativeClickListener(view -> {
                    AnalyticsTracker.getInstance().trackDcbCancelClicked();
                });

        navigate(ScreenType.DIALOG, builder);
    }

    private CharSequence buildEulaText() {
        // isShowEula decides whether any agreement text is built; when it is false, null is
        // returned. Both outcomes are sent to analytics.
        boolean isContract = AppContext.getInstance().getAccount().isShowEula();
        if(!isContract) {
            AnalyticsTracker.getInstance().trackAgreementRequirement("AgreementNotRequired");
            return null;
        }

        AnalyticsTracker.getInstance().trackAgreementRequirement("AgreementRequired");

        int fontColor = Color.parseColor("#646773");
        String textPart1 = getText("paycell_payment_card_eula_part_1");
        String textPart2 = getText("paycell_payment_card_eula_part_2");
        String textPart5 = getText("paycell_payment_card_eula_part_5");

        String fullEulaString = textPart1 + textPart2 + textPart5;

        SpannableString ss = new SpannableString(fullEulaString);

        // Offsets into the joined string: begin2 is where part 2 starts and begin5 where part 5
        // starts, while finish2 and finish5 are lengths, not end offsets. For example, part
        // lengths 10, 8 and 12 give begin2=10 and begin5=18, so part 5 spans 18 to 30.
        int begin2 = textPart1.length();
        int finish2 = textPart2.length();
        int begin5 = finish2 + begin2;
        int finish5 = textPart5.length();

        // Parts 1 and 5 get the fixed color. The middle part, from begin2 up to begin5, gets the
        // EulaClickableSpan instead of a color span.
        ss.setSpan(new ForegroundColorSpan(fontColor), 0, textPart1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ForegroundColorSpan(fontColor), begin5, begin5 + finish5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new EulaClickableSpan(this), begin2, begin5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    final void showEulaDialog() {
        final FragmentActivity activity = getActivity();
        // Returns early when the fragment is detached, since the fragment manager used below is
        // reached through the activity.
        if (activity == null) return;

        final String eulaUrl = AppContext.getInstance().getAccount().getEulaUrl();
        final AgreementDialog eulaDialog = new AgreementDialog(getContext(), eulaUrl, null,
                getText("paycell_help_and_support_licence_text"));
        eulaDialog.show();

        // Set a listener on Close icon to dismiss the eula dialog.
        eulaDialog.findViewById(R.id.iv_close).setOnClickListener(v -> {
            // Reopening with false leaves the EULA box unchecked and still required.
            showConfirmationDialog(false);
            eulaDialog.dismiss();
        });

        // Set a listener on Onayla button to dismiss the eula dialog.
        eulaDialog.findViewById(R.id.fragment_agreement_dialog_accept_tv).setOnClickListener(v -> {
            // true pre-checks the box, and setEulaCheckRequired then no longer requires it.
            showConfirmationDialog(true);
            eulaDialog.dismiss();
        });

        // Any fragment under the DIALOG tag, such as the confirmation dialog, is removed so only
        // the agreement dialog stays. commitAllowingStateLoss lets the removal run even after the
        // activity has saved its state.
        final FragmentManager manager = activity.getSupportFragmentManager();
        final Fragment fragment = manager.findFragmentByTag(ScreenType.DIALOG.getTag());
        if (fragment == null) return;
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    @OnClick(R.id.dialog_back)
    @Override
    public void doDialogBack() {
        // This runs both from the dialog_back view and as the DialogBackListener callback, and
        // either way it only navigates back.
        navigateBack();
    }
}

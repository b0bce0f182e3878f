/*
 * Shows a PDF given by URI, which is either a payment plan or a bill receipt, and lets the user go
 * back, share the file through a chooser, or mail it. The filePath and noblg arguments are read in
 * onViewReady. A non-empty noblg selects payment plan mode; otherwise the title switches to bill
 * receipt. The two modes also log different analytics events. The mail icon calls the presenter.
 * showSendConfirmation opens an editable email dialog, and a positive result is sent back through
 * sendPaymentPlanMail. On resume, a mail-sent flag set by the success screen triggers one
 * main-thread refresh and is then cleared.
 */
package com.sysabex.paycell.ui.my_financell_detail.payment_plan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.FacebookSdk;
import com.github.barteksc.pdfviewer.PDFView;
import com.sysabex.paycell.Analytics;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.managers.SessionManager;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.dialog.DialogListener;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.Navigation.ScreenType;

public class FinancellPaymentPlanFragment extends BaseFragment<PaymentPlanView, PaymentPlanPresenter>
        implements PaymentPlanView,
        MainActivity.MainActivityListener,
        DialogActivity.DialogBackListener {
    private PaymentPlanComponent component;

    @BindView(R.id.tv_toolbar)
    TextView tvTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.pdf_viewer)
    PDFView pdfView;

    /**
     * Both fields are null until onViewReady copies them from the arguments. The share methods
     * parse filePath, so they depend on that having run.
     */
    String filePath;
    String noBlg;

    /**
     * True when noBlg is non-empty. It selects payment plan over bill receipt for the title and
     * analytics.
     */
    private boolean hasNoBlg;

    /**
     * Returns without showing anything when the fragment has no context. Otherwise it builds a
     * confirmation dialog with an editable input prefilled with email, capped at 50 characters,
     * and opens it through navigate as a DIALOG screen.
     */
    private void buildSendDialog(final String email) {
        Context context = getContext();

        if (context == null) {
            return;
        }

        if (AppContext.getInstance().getUser() != null) {
            TextUtils.isEmpty(AppContext.getInstance().getUser().getMaskedEmail());
        }

        DialogBuilder builder = ((DialogBuilder) ((DialogBuilder) ((DialogBuilder) DialogBuilder
                .create()
                .setType("CONFIRMATION")
                .setTitle((CharSequence) getText("paycell_app_financell_send_payment_plan_header_title"))
                .setInputHeader(getText("paycell_app_financell_send_payment_plan_input_title"))
                .setInputHint(getText("paycell_app_financell_send_payment_plan_input_hint"))
                .setInputText(email)
                .setInputEnabled(true)
                .setNegativeButtonText((CharSequence) getText("paycell_app_financell_share_with_mail_cancel_button_title")))
                .setPositiveButtonText(getText("paycell_app_financell_share_with_mail_ok_button_title")))
                .setInputMaxLength(50)
                .setTextColor(ContextCompat.getColor(context, R.color.white))
                .setDismissOnClick(true)
                .setCancelable(false))
                .setResultListener((DialogListener) result -> {
                    // Only a positive result sends. It sends the typed input, which the user may
                    // have edited, not the prefilled email, together with noBlg and hasNoBlg.
                    // Cancel goes to SendDialogCancelListener instead.
                    if (result.isPositive()) {
                        getPresenter().sendPaymentPlanMail(result.getInput(), noBlg, hasNoBlg);
                    }
                })
                .setNegativeClickListener(new SendDialogCancelListener(this));

        navigate(ScreenType.DIALOG, builder);
    }

    private void sharePdfWithUri() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sharingIntent.setDataAndType(Uri.parse(filePath), "application/pdf");
        getBaseActivity().startActivity(Intent.createChooser(sharingIntent, "Open Pdf"));
    }

    /**
     * Sends the file as an EXTRA_STREAM of type application/pdf through a chooser. filePath must
     * already be set, since it is parsed here.
     */
    private void sharePdfAsStream() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("application/pdf");
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(filePath));
        getBaseActivity().startActivity(Intent.createChooser(share, "Open Pdf"));
    }

    public static FinancellPaymentPlanFragment newInstance(String filePath, String noBlg) {
        FinancellPaymentPlanFragment fragment = new FinancellPaymentPlanFragment();

        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        // The key "noblg" must match the one read in onViewReady.
        bundle.putString("noblg", noBlg);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Sends a local broadcast with action "custom-event-name" and a "situation" extra. Only
     * receivers registered for that action in the same process get it.
     */
    final void broadcastSituation(String situation){
        Intent serviceDetailintent = new Intent("custom-event-name");
        serviceDetailintent.putExtra("situation", situation);
        LocalBroadcastManager.getInstance(FacebookSdk.getApplicationContext()).sendBroadcast(serviceDetailintent);
    }

    /**
     * Posts MainThreadTask to the main looper, so callers on any thread can request a refresh. The
     * task runs later, not before this method returns.
     */
    public synchronized void refreshOnMainThread() {
        new Handler(Looper.getMainLooper()).post(new MainThreadTask(this));
    }

    @Override
    public void doBack() {
        // Shared by the toolbar back icon and the host's back press.
        getFragmentManager().popBackStackImmediate();

    }

    @Override
    public void doDialogBack() {
        getFragmentManager().popBackStackImmediate();
    }

    @Override
    public void showSendConfirmation(final String email) {
        buildSendDialog(email);
    }

    @OnClick(R.id.iv_back)
    public void onBackIvClicked() {
        doBack();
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

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMainActivityListener(this);
        } else if (getActivity() instanceof DialogActivity) {
            ((DialogActivity) getActivity()).setBackListener(this);
        }

        // The flag is cleared right after posting, so each sent mail causes one refresh. For
        // example, tapping OK on the success screen sets it to true; this resume posts a refresh
        // and sets it to false, and later resumes skip the refresh.
        if (Analytics.getInstance().isMailSent()) {
            refreshOnMainThread();
            Analytics.getInstance().setMailSent(false);
        }
    }

    @OnClick(R.id.iv_mail)
    public void onSendClicked() {
        // The presenter decides what happens next. showSendConfirmation is the view callback that
        // opens the email dialog.
        getPresenter().onSendMailClicked();

        if (hasNoBlg)
            AnalyticsTracker.getInstance().logPaymentPlanMailClicked();
        else {
            AnalyticsTracker.getInstance().logBillReceiptMailClicked();
        }
    }

    @OnClick(R.id.iv_share)
    public void onShareClicked() {
        // Sharing needs no presenter; it goes straight to a system chooser with the PDF stream.
        sharePdfAsStream();

        if (hasNoBlg)
            AnalyticsTracker.getInstance().logPaymentPlanShareClicked();
        else {
            AnalyticsTracker.getInstance().logBillReceiptShareClicked();
        }
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.FINANCELL_PAYMENT_PLAN;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // The presenter gets the context before any argument is read or the PDF is loaded.
        getPresenter().attachContext(getContext());

        filePath = getArguments().getString("filePath");
        noBlg = getArguments().getString("noblg");
        // For example, a noblg of null or "" gives false, and the bill receipt title is set. Any
        // non-empty value keeps the layout's title and logs a payment plan view.
        hasNoBlg = !TextUtils.isEmpty(noBlg);

        pdfView.fromUri(Uri.parse(filePath))
                .load();

        if(hasNoBlg)
            AnalyticsTracker.getInstance().logPaymentPlanViewed();
        else {
            this.tvTitle.setText(getText("paycell_bill_receipt_nav_title"));
        }

        // The session is refreshed before the login check, so onUserLoggedIn runs at once only if
        // the refreshed session is logged in.
        SessionManager.getInstance().refresh();
        if (SessionManager.getInstance().isLoggedIn()) {
            onUserLoggedIn();
        }
    }

    @Override
    public PaymentPlanPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // createPresenter reads component, so this must run first.
        component = DaggerPaymentPlanComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_financell_payment_plan;
    }
}

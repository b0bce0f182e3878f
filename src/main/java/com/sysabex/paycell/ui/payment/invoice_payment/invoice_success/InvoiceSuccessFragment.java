/*
 * Shows the result screen after an invoice payment. newInstance packs the invoice and subscriber
 * data, and optionally a logo URL, into the fragment arguments. onViewReady reads them back, shows
 * the logo and registers this fragment as the host DialogActivity's back listener. It then fills
 * the amount, subscriber and fee rows, tracks the screen and tells SessionManager the transaction
 * is complete. Dependencies come from a Dagger component built in injectComponent, which must run
 * before createPresenter because that method reads the component. Both the close icon and the
 * dialog back action finish the host activity.
 */
package com.sysabex.paycell.ui.payment.invoice_payment.invoice_success;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.Analytics;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.CorpAndSubscriberInfo;
import com.sysabex.paycell.data.models.common.InvoiceCommissionInfo;
import com.sysabex.paycell.data.models.common.InvoiceInfo;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.managers.SessionManager;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.analytics.ScreenEventTracker;

public final class InvoiceSuccessFragment extends BaseFragment<InvoiceSuccessView, InvoiceSuccessPresenter> implements InvoiceSuccessView, DialogActivity.DialogBackListener {
    /**
     * Set by injectComponent and read by createPresenter; null until injection has run.
     */
    private InvoiceSuccessComponent component;

    @BindView(R.id.fragment_invoice_success_name_tv)
    TextView tvBrand;

    @BindView(R.id.fragment_invoice_product)
    TextView tvProductName;

    @BindView(R.id.fragment_invoice_result_amount_tv)
    TextView tvAmount;

    @BindView(R.id.fragment_invoice_result_currency_tv)
    TextView tvCurrency;

    @BindView(R.id.fragment_invoice_result_subscriber_number_tv)
    TextView tvSubNo;

    @BindView(R.id.fragment_invoice_success_logo_iv)
    ImageView imageView;

    @BindView(R.id.fragment_invoice_number)
    TextView labelSubscriberName;

    @BindView(R.id.fragment_invoice_product_transaction_fee)
    TextView tvTransactionFeeTitle;

    @BindView(R.id.fragment_invoice_product_transaction_fee_ll)
    LinearLayout llTransactionFeeContainer;

    @BindView(R.id.fragment_invoice_result_transaction_fee_amount_tv)
    TextView tvTransacTionFeeAmount;

    @BindView(R.id.fragment_invoice_result_transaction_fee_currency_tv)
    TextView tvTransactionFeeCurrency;

    @BindView(R.id.view_seperator)
    View seperator;

    private InvoiceInfo invoiceInfo;
    private CorpAndSubscriberInfo corpAndSubscriberInfo;
    private boolean loaded = false;

    @Inject
    ScreenEventTracker eventTracker;

    /**
     * Two or more params are read as InvoiceInfo then CorpAndSubscriberInfo, and any extras are
     * ignored. Exactly one param is read as a TransferModel. With none, no arguments are set. A
     * param of another type fails the cast with ClassCastException.
     */
    public static InvoiceSuccessFragment newInstance(Object... params) {
        InvoiceSuccessFragment fragment = new InvoiceSuccessFragment();
        Bundle args = new Bundle();
        if (params.length > 1) { //InvoiceInfo
            InvoiceInfo invoiceInfo = (InvoiceInfo) params[0];
            CorpAndSubscriberInfo corpAndSubscriberInfo = (CorpAndSubscriberInfo) params[1];

            args.putSerializable("invoiceInfo", invoiceInfo);
            args.putSerializable("corpAndSubscriberInfo", corpAndSubscriberInfo);
            fragment.setArguments(args);
        } else if (params.length == 1) { //TransferModel
            TransferModel transferModel = (TransferModel) params[0];
            args.putSerializable("invoiceInfo", transferModel.getInvoiceInfo());
            args.putSerializable("corpAndSubscriberInfo",
                    transferModel.getCorpAndSubscriberInfo());
            // Only the TransferModel path stores a logo URL, so on the two-argument path
            // onViewReady finds none and asks the presenter for the merchant logo.
            args.putString("logoUrl", transferModel.getLogoUrl());
            fragment.setArguments(args);
        }

        return fragment;
    }

    @OnClick(R.id.fragment_invoice_success_close_iv)
    public void closeClicked() {
        getActivity().finish();
    }

    @Override
    public void doDialogBack() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMainActivityListener((MainActivity.MainActivityListener) null);
        } else if (getActivity() instanceof DialogActivity) {
            ((DialogActivity) getActivity()).setBackListener((DialogActivity.DialogBackListener) null);
        }

        getActivity().finish();
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.INVOICE_SUCCESS;
    }

    @Override
    public InvoiceSuccessPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // The presenter gets its context before loadMerchantLogo below may need it.
        getPresenter().setContext(getContext());
        String logoUrl = getArguments().getString("logoUrl");
        if (logoUrl != null && !logoUrl.isEmpty()) {
            // A URL from the arguments wins; if Picasso fails to load it, the placeholder drawable
            // is shown instead.
            com.squareup.picasso.Picasso.with(getContext()).load(logoUrl).error(R.drawable.icon_merchant_place_holder).into(imageView);
        } else {
            getPresenter().loadMerchantLogo(imageView);
        }
        invoiceInfo = (InvoiceInfo) getArguments().getSerializable("invoiceInfo");
        corpAndSubscriberInfo = (CorpAndSubscriberInfo) getArguments().getSerializable("corpAndSubscriberInfo");
        ((DialogActivity) getActivity()).setBackListener((DialogActivity.DialogBackListener) this);
        fillInvoiceDetails();
        eventTracker.track(getTrackingTag());
        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.newux_90_transparent));
        }

        // This runs after the details are filled and the screen is tracked: the session is told
        // the transaction completed, and only then is a pending action handled.
        SessionManager.getInstance().onTransactionCompleted();

        if (SessionManager.getInstance().hasPendingAction()) {
            handlePendingAction();
        }
    }

    private void fillInvoiceDetails() {
        // The brand name is the corporation name when present, otherwise the name of the merchant
        // looked up by the app merchant id cast to int. Both are upper-cased, and if neither
        // exists the layout's text stays.
        if (corpAndSubscriberInfo != null && corpAndSubscriberInfo.getCorpName() != null) {
            tvBrand.setText(corpAndSubscriberInfo.getCorpName().toUpperCase());
        } else if (corpAndSubscriberInfo != null && AppContext.getInstance().getMerchant((int) corpAndSubscriberInfo.getAppMerchantId()) != null &&
                AppContext.getInstance().getMerchant((int) corpAndSubscriberInfo.getAppMerchantId()).getName() != null) {
            tvBrand.setText(AppContext.getInstance().getMerchant((int) corpAndSubscriberInfo.getAppMerchantId()).getName().toUpperCase());
        }
        // Amount and currency are each set only when present; otherwise their layout text stays.
        if (invoiceInfo != null && invoiceInfo.getInvoiceAmount()!=null)
            tvAmount.setText(AmountFormatter.format(invoiceInfo.getInvoiceAmount()));
        if (corpAndSubscriberInfo != null && corpAndSubscriberInfo.getCurrency() != null)
            tvCurrency.setText(corpAndSubscriberInfo.getCurrency());

        if((corpAndSubscriberInfo !=null)&&corpAndSubscriberInfo.getSubscriberNo()!=null){

            // A value of the form key:value is split on the colon, so "Ref:12345" gives label
            // "Ref" and number "12345", and parts after the second are dropped. Without a colon,
            // the label and number come from the subscriber entry's key and value.
            String subscriberNumber = corpAndSubscriberInfo.getSubscriberNo().getValue();
            String subscriberNumberValue = "";
            String subscriberNumberKey = "";
            if (subscriberNumber != null) {
                String[] subscriberNumberParts = subscriberNumber.split(":");
                if (subscriberNumberParts.length > 1) {
                    if (subscriberNumberParts.length > 0 && subscriberNumberParts[0] != null)
                        subscriberNumberKey = subscriberNumberParts[0];
                    if (subscriberNumberParts.length > 1 && subscriberNumberParts[1] != null)
                        subscriberNumberValue = subscriberNumberParts[1];
                } else {
                    subscriberNumberKey = corpAndSubscriberInfo.getSubscriberNo().getKey();
                    subscriberNumberValue = corpAndSubscriberInfo.getSubscriberNo().getValue();
                }
                if (!subscriberNumberKey.equals("TCKN")) {
                    labelSubscriberName.setText(subscriberNumberKey);
                } else {
                    labelSubscriberName.setText(subscriberNumberKey);
                }

                tvSubNo.setText(subscriberNumberValue);
            }
        }
        String commissionAmount;
        // The invoice's own commission is used when non-empty. Otherwise the one held in the
        // Analytics singleton is taken and cleared there, so a later screen cannot show it again.
        if(invoiceInfo!=null&& invoiceInfo.getCommissionAmount()!=null&& !invoiceInfo.getCommissionAmount().isEmpty()){

            commissionAmount = invoiceInfo.getCommissionAmount();
        }else{
            InvoiceCommissionInfo invoiceCommissionInfo = Analytics.getInstance().getInvoiceCommissionInfo();
            commissionAmount = invoiceCommissionInfo != null ? invoiceCommissionInfo.getCommissionAmount() : null;
            Analytics.getInstance().setInvoiceCommissionInfo((InvoiceCommissionInfo) null);
        }

        // The fee comes in kuruş ("150" for 1,50 TL); the row shows only for a non-zero fee. Null,
        // empty or "0" hides the title, row and separator together.
        if(commissionAmount!=null&& !commissionAmount.isEmpty()){
            // parseInt needs a plain integer string such as "150"; any other text raises
            // NumberFormatException.
            if(Integer.parseInt(commissionAmount)!=0) {
                tvTransacTionFeeAmount.setText(AmountFormatter.formatCommissionAmount(commissionAmount));
                // The fee currency follows the invoice currency and is left unset when there is no
                // subscriber info.
                if (corpAndSubscriberInfo != null)
                    tvTransactionFeeCurrency.setText(corpAndSubscriberInfo.getCurrency());
            }else{
                llTransactionFeeContainer.setVisibility(View.GONE);
                tvTransactionFeeTitle.setVisibility(View.GONE);
                seperator.setVisibility(View.GONE);
            }
        }else{
            llTransactionFeeContainer.setVisibility(View.GONE);
            tvTransactionFeeTitle.setVisibility(View.GONE);
            seperator.setVisibility(View.GONE);
        }
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // Builds the screen's Dagger component on top of the app component, injects eventTracker,
        // and keeps the component for createPresenter.
        component = DaggerInvoiceSuccessComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invoice_success;
    }
}

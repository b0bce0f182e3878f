/*
 * Runs the multi-page flow for a transfer that starts from a scanned QR code, as the view side of
 * a presenter. onViewReady reads the QR string and TransferModel that newInstance stored in the
 * arguments and hands them to the presenter. The presenter then calls back through QRScanView to
 * fill the sender and receiver headers and to drive a QRScanAdapter. The adapter receives this
 * fragment as its listeners, so user actions on its pages come back here and are forwarded to the
 * presenter. Every pager update quietly does nothing until showPaymentMethods has installed a
 * QRScanAdapter.
 */
package com.sysabex.paycell.ui.qr_scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.GetAccountResponse;
import com.sysabex.paycell.data.models.response.MoneyTransferFeeResponse;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listener.PagerNavigationListener;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listener.PaymentMethodSelectionListener;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listener.TransferConfirmListener;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listener.TransferEventListener;
import com.sysabex.paycell.ui.qr_scan.adapter.QRScanAdapter;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.KeyboardUtils;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.data.payment.card.CardValidator;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.NonSwipeableViewPager;
import com.sysabex.paycell.widgets.TextCircularImageView;

import java.util.ArrayList;
import java.util.List;

public final class QRScanFragment
        extends BaseFragment<QRScanView, QRScanPresenter>
        implements QRScanView,
        PaymentMethodSelectionListener,
        TransferConfirmListener,
        PagerNavigationListener,
        TransferEventListener,
        BaseFragment.BackHandler {
    @BindView(R.id.tv_toolbar)
    FuturaBoldTextView toolbarTitle;
    @BindView(R.id.child_frag_container)
    FrameLayout frameLayout;
    /**
     * Pages change only from code here: goToNextPage, onSenderHeaderClick and the adapter
     * installed by showPaymentMethods.
     */
    @BindView(R.id.vp_qr_scan)
    NonSwipeableViewPager viewPager;
    @BindView(R.id.sender_selected_card_info_layout)
    ViewGroup senderCardInfoLayout;
    @BindView(R.id.sender_selected_card_number_tv)
    TextView senderHeaderCardNoTv;
    @BindView(R.id.sender_selected_currency_tv)
    TextView senderHeaderCurrencyTv;
    @BindView(R.id.sender_selected_amount_tv)
    TextView senderHeaderAmountTv;
    @BindView(R.id.sender_selected_balance_tv)
    TextView senderHeaderBalanceTv;
    @BindView(R.id.sender_select_tv)
    TextView senderHeaderTv;
    @BindView(R.id.receiver_header_img)
    CircularImageView receiverHeaderIv;
    @BindView(R.id.selected_receiver_info_layout)
    ViewGroup receiverInfoLayout;
    @BindView(R.id.selected_receiver_name_tv)
    TextView receiverNameTv;
    @BindView(R.id.selected_receiver_telephone_number_tv)
    TextView receiverTelNoTv;
    /**
     * Set by showReceiverPhone with the number formatted by AmountFormatter.
     */
    @BindView(R.id.receiver_number_tv)
    TextView receiverPhoneNumberTv;
    @BindView(R.id.receiver_header_cv)
    CardView receiverHeaderCv;
    @BindView(R.id.sender_header_img)
    TextCircularImageView senderHeaderIv;
    @BindView(R.id.sender_selected_amount_layout)
    ViewGroup senderAmountLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Built and injected in injectComponent. createPresenter reads it, so injection must run
     * before the presenter is created, or createPresenter throws a NullPointerException.
     */
    private QRScanComponent component;

    @Override
    public QRScanPresenter createPresenter() {
        return component.presenter();
    }

    /**
     * Called once for each selected page through the binding's onPageSelected, including
     * selections made by setCurrentItem. Positions other than 0 to 2 are ignored.
     */
    @OnPageChange(R.id.vp_qr_scan)
    public void onPageChange(int position) {
        if (getActivity() == null) {
            return;
        }

        switch (position) {
            case 0:
                KeyboardUtils.hideKeyboard(getActivity());
                break;
            case 1:
                // Page 1 is rebuilt from the adapter's current state each time it is shown, before
                // it is tracked.
                refreshAdapter();
                AnalyticsTracker.getInstance().trackSecondPage();
                break;
            case 2:
                KeyboardUtils.hideKeyboard(getActivity());
                AnalyticsTracker.getInstance().trackThirdPage();
        }
    }

    /**
     * Does nothing when the pager has no adapter or a different adapter type. The same instanceof
     * guard protects each pager update below.
     */
    private void refreshAdapter() {
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter instanceof QRScanAdapter) {
            QRScanAdapter pagerAdapter = (QRScanAdapter) adapter;
            pagerAdapter.refresh();
        }
    }

    @Override
    public void showSenderInfo(PaymentMethod paymentMethod) {
        if (getContext() == null) {
            return;
        }

        GetAccountResponse accountResponse = AppContext.getInstance().getAccount();

        // An empty result means no usable name, so the header shows the generic profile icon with
        // blank text instead of initials drawn over a white circle.
        String senderName = AmountFormatter.getInitials(accountResponse.getFirstName(), accountResponse.getLastName());
        if (TextUtils.isEmpty(senderName)) {
            senderHeaderIv.setText("");
            senderHeaderIv.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.nd_profile_icon));
        } else {
            senderHeaderIv.setText(senderName);
            senderHeaderIv.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.nd_white_round));
        }
        // The currency label is fixed here. It is not read from the payment method.
        senderHeaderCurrencyTv.setText("TL");
        senderHeaderCardNoTv.setText(AmountFormatter.maskCardNumber(paymentMethod.getPaymentMethodNumber()));
        receiverHeaderIv.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.nd_profile_icon));

        // With no remaining limit, the amount row is hidden rather than showing an empty or zero
        // value.
        if (TextUtils.isEmpty(paymentMethod.getRemainingLimit())) {
            senderAmountLayout.setVisibility(View.GONE);
        } else {
            senderAmountLayout.setVisibility(View.VISIBLE);
            senderHeaderAmountTv.setText(AmountFormatter.format(paymentMethod.getRemainingLimit()));
        }
        senderHeaderTv.setVisibility(View.GONE);
        senderCardInfoLayout.setVisibility(View.VISIBLE);
        senderHeaderBalanceTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPaymentMethods(ArrayList<PaymentMethod> paymentMethods) {
        // Only cards that pass CardValidator.filterValid reach the adapter, and each call replaces
        // the previous adapter.
        List<PaymentMethod> filteredList = CardValidator.filterValid(paymentMethods);
        // The fragment serves as every listener the adapter takes, so page events reach the
        // presenter through the overrides below.
        QRScanAdapter pagerAdapter = new QRScanAdapter(getContext(), filteredList,
                this, this, this, this);
        this.viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void injectComponent(@NonNull AppComponent config) {
        this.component = DaggerQRScanComponent.builder()
                .appComponent(config)
                .build();
        this.component.inject(this);
    }

    @Override
    public void updatePaymentMethods(ArrayList<PaymentMethod> paymentMethods) {
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter instanceof QRScanAdapter) {
            QRScanAdapter pagerAdapter = (QRScanAdapter) adapter;
            pagerAdapter.updatePaymentMethods(new ArrayList<>(CardValidator.filterValid(paymentMethods)));
        }
    }

    @Override
    public void showReceiverPhone(String receiverPhone) {
        receiverPhoneNumberTv.setText(AmountFormatter.formatPhoneNumber(receiverPhone));
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        if (getContext() == null) return;
        loadTransferData();
    }

    /**
     * Both values come from the keys written by newInstance. The presenter is started only when
     * the arguments exist, the QR string is non-empty and the model is present. Otherwise the
     * screen stays unstarted.
     */
    private void loadTransferData() {
        Bundle transferData = getArguments();
        if (transferData != null) {
            String decryptedQrData = transferData.getString("BUNDLE_DECRYPTED_QR");
            TransferModel transferModel = (TransferModel) transferData.getSerializable("BUNDLE_TRANSFER_MODEL");
            if (!TextUtils.isEmpty(decryptedQrData) && transferModel != null) {
                getPresenter().initTransfer(getContext(), decryptedQrData, transferModel);
            }
        }
    }

    @Override
    public void onCancelClick() {
        getPresenter().onCancelClick();
    }

    @Override
    public void setToolbarTitle(String qrScanMode) {
        if (qrScanMode.equals("WITH_QR_CODE")) {
            this.toolbarTitle.setText(getText("paycell_money_transfer_qr_external_msisdn_nav_title"));
        } else if (qrScanMode.equals("WITH_QR_CODE_TO_MERCHANT")) {
            this.toolbarTitle.setText(getText("paycell_mtransferi_payment_with_qr"));
        }
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.QR_SCAN;
    }

    @Override
    public void updatePagerText(String text) {
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter instanceof QRScanAdapter) {
            QRScanAdapter pagerAdapter = (QRScanAdapter) adapter;
            pagerAdapter.updateText(text);
        }
    }

    @Override
    public void updatePagerAmount(String formattedAmount) {
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter instanceof QRScanAdapter) {
            QRScanAdapter pagerAdapter = (QRScanAdapter) adapter;
            pagerAdapter.updateAmount(formattedAmount);
        }
    }

    @Override
    public void setPagerPosition(int position) {
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter instanceof QRScanAdapter) {
            QRScanAdapter pagerAdapter = (QRScanAdapter) adapter;
            pagerAdapter.updatePosition(position);
        }
    }

    @Override
    public void goToNextPage() {
        int currentPos = this.viewPager.getCurrentItem();
        this.viewPager.setCurrentItem(currentPos + 1);
    }

    @Override
    public void hideKeyboard() {
        if (getActivity() == null) {
            return;
        }
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void resetPager() {
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter instanceof QRScanAdapter) {
            QRScanAdapter pagerAdapter = (QRScanAdapter) adapter;
            pagerAdapter.reset();
        }
    }

    @Override
    public void submitTransfer(String description, String password, String secCodeId) {
        AnalyticsTracker.getInstance().trackTransferSubmit();
        getPresenter().submitTransfer(description, password, secCodeId);
    }

    @OnClick(R.id.receiver_header_cv)
    public void onReceiverHeaderClick() {
        if (getContext() == null) return;

        getPresenter().onReceiverHeaderClick();

        navigateBack();
    }

    @OnClick(R.id.sender_header_cv)
    public void onSenderHeaderClick() {
        if (getContext() == null) return;

        getPresenter().onSenderHeaderClick();

        senderHeaderTv.setVisibility(View.VISIBLE);
        senderCardInfoLayout.setVisibility(View.GONE);
        senderHeaderBalanceTv.setVisibility(View.GONE);
        senderHeaderIv.setText("");
        senderHeaderIv.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.nd_profile_icon));

        this.viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.iv_close)
    public void qrToolbarBackPressed() {
        hideKeyboard();
        if (getBaseActivity() instanceof MainActivity) {
            navigateBack();
        } else {
            finishActivity();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code RESULT_OK for request 54 reaches the presenter. Other requests and
        // results go only to the superclass.
        if (requestCode == 54) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.onActivityResultOk();
            }
        }
    }

    /**
     * Expects at least two arguments, in order a TransferModel and then the decrypted QR String.
     * Fewer arguments throw ArrayIndexOutOfBoundsException, and other types throw
     * ClassCastException. loadTransferData reads these same two keys.
     */
    public static QRScanFragment newInstance(Object... objects) {
        Bundle args = new Bundle();
        args.putSerializable("BUNDLE_TRANSFER_MODEL", (TransferModel) objects[0]);
        args.putString("BUNDLE_DECRYPTED_QR", (String) objects[1]);

        QRScanFragment fragment = new QRScanFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void showFee(MoneyTransferFeeResponse feeResponse) {
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter instanceof QRScanAdapter) {
            QRScanAdapter pagerAdapter = (QRScanAdapter) adapter;
            pagerAdapter.showFee(feeResponse);
        }
    }

    @Override
    public void onConfirmClick(View v) {
        getPresenter().onConfirmClick();
    }

    @Override
    public void onPaymentMethodImageClick(PaymentMethod method, AppCompatImageView bankIcon) {
        getPresenter().onPaymentMethodSelected(method);
    }

    /** Back leaves the page as the close button does. */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_qr_scan;
    }
}

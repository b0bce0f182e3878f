/*
 * Drives a three-step transfer to a scanned receiver. initTransfer reads the receiver from the QR
 * text and loads payment methods. onPaymentMethodSelected stores the sender method. onConfirmClick
 * asks the server for a fee and keeps the request together with its transfer token. submitTransfer
 * then completes that same request. The fields carry state between steps, and the token is used
 * only once: submitting, cancelling or changing the sender clears it, so a new fee quote is then
 * needed.
 */
package com.sysabex.paycell.ui.qr_scan;

import android.content.Context;

import com.sysabex.paycell.AppState;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.ReceiverInfo;
import com.sysabex.paycell.data.models.common.SenderInfo;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.request.MoneyTransferCompleteRequest;
import com.sysabex.paycell.data.models.request.MoneyTransferFeeRequest;
import com.sysabex.paycell.data.models.response.MoneyTransferFeeResponse;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.ui.common_success.QueryQrSuccessViewModel;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Money to the person whose QR was scanned: the user picks a payment method, gives the amount
 * (the server quotes the fee), then sends it with a note.
 */
public class QRScanPresenter extends BasePresenter<QRScanView> {
    private final ApiClient apiClient;
    private String receiver;
    private PaymentMethod method;
    /**
     * Always built as a MoneyTransferCompleteRequest in onConfirmClick, so submitTransfer can cast
     * it and reuse it.
     */
    private MoneyTransferFeeRequest quote;
    private String transferToken;

    @Inject
    public QRScanPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Gives every call here the same failure handling, so each call only supplies onSuccess.
     */
    private abstract class Answer<T extends com.sysabex.paycell.data.models.response.BaseResponse> implements ApiClient.ResponseCallback<T> {
        @Override
        public void onError(String code, String message) {
            if (isViewAttached()) {
                getView().showMessage(message, null, false);
            }
        }
    }

    /** A person's QR reads "PAYCELL:" and the number. */
    public void initTransfer(Context context, String decryptedQr, TransferModel transferModel) {
        // The prefix is eight characters, so "PAYCELL:abc" gives "abc"; text without the prefix is
        // used as it is.
        receiver = decryptedQr.startsWith("PAYCELL:") ? decryptedQr.substring(8) : decryptedQr;
        getView().setToolbarTitle("WITH_QR_CODE");
        getView().showReceiverPhone(receiver);
        getView().updatePagerText(receiver);
        loadPaymentMethods(false);
    }

    private void loadPaymentMethods(boolean update) {
        apiClient.call("moneyTransferGetPaymentMethods", new BaseRequest(), PaymentMethodsResponse.class, new Answer<PaymentMethodsResponse>() {
            @Override
            public void onSuccess(PaymentMethodsResponse response) {
                // A missing list leaves the page unchanged.
                if (!isViewAttached() || response.getPaymentMethod() == null) {
                    return;
                }
                // update is true only for the reload after the identity check; it refreshes the
                // list already shown instead of showing it for the first time.
                if (update) {
                    getView().updatePaymentMethods(response.getPaymentMethod());
                } else {
                    getView().showPaymentMethods(response.getPaymentMethod());
                }
            }
        });
    }

    public void onPaymentMethodSelected(PaymentMethod paymentMethod) {
        method = paymentMethod;
        getView().showSenderInfo(paymentMethod);
        getView().goToNextPage();
    }

    /** The amount the amount page left in AppState is quoted; a fee quote opens the last step. */
    public void onConfirmClick() {
        BigDecimal amount;
        try {
            // The amount page's text, for example " 12,50 ", becomes 12.50. Text that does not
            // parse, or a null amount, counts as zero.
            amount = new BigDecimal(AppState.amount.trim().replace(',', '.'));
        } catch (RuntimeException e) {
            amount = BigDecimal.ZERO;
        }
        // A zero, negative or unparsable amount, or no chosen method, stops here with one message,
        // and no request is sent.
        if (method == null || amount.signum() <= 0) {
            getView().showMessage(LocalizedStrings.getString("paycell_money_transfer_invalid_amount"), null, false);
            return;
        }
        MoneyTransferFeeRequest request = new MoneyTransferCompleteRequest();
        request.setMoneyTransferType("EXTERNAL");
        SenderInfo sender = new SenderInfo();
        sender.setPaymentMethodId(method.getPaymentMethodId());
        request.setSenderInfo(sender);
        ReceiverInfo receiverInfo = new ReceiverInfo();
        receiverInfo.setMsisdn(receiver);
        request.setReceiverInfo(receiverInfo);
        // toPlainString keeps an entered "1E3" as "1000" rather than in exponent form.
        request.setTransferAmount(amount.toPlainString());
        getView().hideKeyboard();
        apiClient.call("moneyTransferFee", request, MoneyTransferFeeResponse.class, new Answer<MoneyTransferFeeResponse>() {
            @Override
            public void onSuccess(MoneyTransferFeeResponse response) {
                // Stored even if the view has gone, so a later submit uses this quote.
                quote = request;
                transferToken = response.getTransferToken();
                if (isViewAttached()) {
                    getView().updatePagerAmount(AmountFormatter.format(request.getTransferAmount()));
                    getView().showFee(response);
                    getView().goToNextPage();
                }
            }
        });
    }

    /** The quoted transfer is completed with the user's note and password. */
    public void submitTransfer(String description, String password, String secCodeId) {
        if (transferToken == null) {
            getView().showMessage(LocalizedStrings.getString("paycell_money_transfer_fee_first"), null, false);
            return;
        }
        // The cast holds because the quote is always created as a MoneyTransferCompleteRequest. It
        // is the same object that was quoted, now filled with the token, the note and the
        // password.
        MoneyTransferCompleteRequest request = (MoneyTransferCompleteRequest) quote;
        request.setTransferToken(transferToken);
        request.setDescription(description);
        request.setPassword(password);
        // Cleared before the call, so a failed submit or a repeated one needs a new fee quote.
        transferToken = null;
        apiClient.call("moneyTransferComplete", request, MoneyTransferFeeResponse.class, new Answer<MoneyTransferFeeResponse>() {
            @Override
            public void onSuccess(MoneyTransferFeeResponse response) {
                if (isViewAttached()) {
                    getView().navigate(ScreenType.SUCCESS_COMMON, new QueryQrSuccessViewModel(receiver, request.getTransferAmount()));
                }
            }
        });
    }

    public void onCancelClick() {
        // Only the token is cleared; the old quote stays, but submitTransfer refuses to run
        // without a token.
        transferToken = null;
        getView().resetPager();
    }

    public void onReceiverHeaderClick() {
        // Sets a shared AppState flag; nothing in this presenter reads it.
        AppState.qrScanFlag = true;
    }

    public void onSenderHeaderClick() {
        // Dropping the method and the token means the user must pick a method again and get a new
        // quote.
        method = null;
        transferToken = null;
    }

    /** Back from the identity check: the methods may have changed. */
    public void onActivityResultOk() {
        // Reloads with update set, refreshing the list that is already shown.
        loadPaymentMethods(true);
    }
}

package com.sysabex.paycell.ui.make_payment;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.data.models.response.GetMerchantLicenceResponse;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.ui.card_selection.CardSelectionViewModel;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.data.payment.card.CardValidator;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.function.Consumer;

import javax.inject.Inject;

/**
 * Pays a subscriber's due bills from the user's card, after the company's licence where it has
 * one; the bills paid open the receipt.
 */
public class MakePaymentPresenter extends BasePresenter<MakePaymentView> {
    /** The card choice's answers come back to the page under this code. */
    public static final int REQUEST_CODE_CARD_SELECTION = 105;
    private final ApiClient apiClient;
    protected PaymentMethod method;
    private PaymentMethodsResponse methods;

    /** One bill due. */
    public static class Invoice implements Serializable {
        public String invoiceId;
        public String invoiceAmount;
    }

    /** A subscriber's due bills and whether the user has saved the bill. */
    public static class InvoicesResponse extends BaseResponse {
        public ArrayList<Invoice> invoices = new ArrayList<>();
        public boolean saved;
    }

    /** Names a subscriber's bill at a company; a payment also one bill and the method. */
    public static class InvoiceRequest extends BaseRequest {
        public Long corpCode;
        public Long merchantId;
        public String subscriberNo1;
        public String recordName;
        String invoiceId;
        String paymentMethodId;
    }

    @Inject
    public MakePaymentPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** The card the user chose, else the first valid one, and the company's licence if the user has not accepted it. */
    public void load(long corpCode) {
        call("getPaymentMethods", new BaseRequest(), PaymentMethodsResponse.class, response -> {
            methods = response;
            PaymentMethod chosen = method;
            method = null;
            for (PaymentMethod candidate : CardValidator.sortPaymentMethods(response.getPaymentMethod())) {
                if (method == null && !candidate.isExpired() || chosen != null && chosen.getPaymentMethodId().equals(candidate.getPaymentMethodId())) {
                    method = candidate;
                }
            }
            getView().showPaymentMethod(method);
        });
        InvoiceRequest request = new InvoiceRequest();
        request.merchantId = corpCode;
        call("getMerchantLicence", request, GetMerchantLicenceResponse.class, response -> getView().showEula(response.isShowEula()));
    }

    /** The card choice, with the user's methods and the one that pays now. */
    public void changePaymentMethod() {
        getView().navigateForResult(ScreenType.CARD_SELECTION, REQUEST_CODE_CARD_SELECTION, methods, method);
    }

    public void onCardSelectionResult(CardSelectionViewModel model) {
        if (model != null && model.getSelectedPaymentMethod() != null) {
            method = model.getSelectedPaymentMethod();
            getView().showPaymentMethod(method);
        }
    }

    public void queryInvoices(long corpCode, String subscriberNo) {
        InvoiceRequest request = new InvoiceRequest();
        request.corpCode = corpCode;
        request.subscriberNo1 = subscriberNo;
        call("getInvoices", request, InvoicesResponse.class, response -> getView().showInvoices(response));
    }

    /** Accepts the licence if asked, then pays the bills one by one; the last opens the receipt. */
    public void pay(InvoiceRequest bill, ArrayList<Invoice> invoices, boolean eula, Object... receipt) {
        if (method == null) {
            getView().hideLoading();
            getView().showMessage(com.sysabex.paycell.util.LocalizedStrings.getString("paycell_payment_method_nodata"), null, false);
            return;
        }
        bill.merchantId = bill.corpCode;
        bill.paymentMethodId = method.getPaymentMethodId();
        if (eula) {
            call("approveEula", bill, BaseResponse.class, response -> pay(bill, invoices, false, receipt));
            return;
        }
        payFrom(bill, invoices, 0, BigDecimal.ZERO, receipt);
    }

    private void payFrom(InvoiceRequest bill, ArrayList<Invoice> invoices, int index, BigDecimal total, Object[] receipt) {
        bill.invoiceId = invoices.get(index).invoiceId;
        BigDecimal paid = total.add(new BigDecimal(invoices.get(index).invoiceAmount));
        call("payInvoice", bill, BaseResponse.class, response -> {
            if (index + 1 < invoices.size()) {
                payFrom(bill, invoices, index + 1, paid, receipt);
            } else {
                getView().hideLoading();
                getView().navigate(ScreenType.NEW_UI_INVOICE_SUCCESS, receipt[0], receipt[1], paid.toPlainString(), receipt[2]);
            }
        });
    }

    protected <T extends BaseResponse> void call(String operation, BaseRequest request, Class<T> type, Consumer<T> onSuccess) {
        apiClient.call(operation, request, type, new ApiClient.ResponseCallback<T>() {
            @Override
            public void onSuccess(T response) {
                if (isViewAttached()) {
                    onSuccess.accept(response);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showMessage(message, null, false);
                }
            }
        });
    }
}

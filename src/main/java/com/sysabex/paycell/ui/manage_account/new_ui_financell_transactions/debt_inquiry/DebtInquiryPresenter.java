package com.sysabex.paycell.ui.manage_account.new_ui_financell_transactions.debt_inquiry;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.CorporationInfo;
import com.sysabex.paycell.data.models.common.InvoiceTypeEnum;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;

import javax.inject.Inject;

/**
 * Asks the credit's corporation what the identity number owes for the chosen kind of payment
 * (the due installment, an interim payment, or paying the credit off), then pays it once the
 * user confirms the amount.
 */
public class DebtInquiryPresenter extends BasePresenter<DebtInquiryView> {
    private final ApiClient apiClient;
    private String inputTitle;

    static class DebtRequest extends BaseRequest {
        final String tckn;
        final String subscriberNo;
        final String corporation;
        final InvoiceTypeEnum invoiceType;

        DebtRequest(String tckn, String subscriberNo, String corporation, InvoiceTypeEnum invoiceType) {
            this.tckn = tckn;
            this.subscriberNo = subscriberNo;
            this.corporation = corporation;
            this.invoiceType = invoiceType;
        }
    }

    static class DebtResponse extends BaseResponse {
        String amount;
        int installmentCount;
    }

    @Inject
    public DebtInquiryPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void initialize(Context context) {
        getView().setPickerHint(LocalizedStrings.getString("paycell_financell_payment_type_picker_hint"));
        getView().setPickerInfoClickListener();
        getView().setNumericInfoClickListener();
    }

    public void setInputTitle(String inputTitle) {
        this.inputTitle = inputTitle;
    }

    public void queryDebt(String tckn, String subscriberNo, CorporationInfo corporation, InvoiceTypeEnum invoiceType) {
        if (tckn == null || !tckn.matches("[1-9]\\d{10}")) {
            getView().setWarningMessage(LocalizedStrings.getString("paycell_invoice_invalid_tckn").replace("#title", inputTitle));
            return;
        }
        DebtRequest request = new DebtRequest(tckn, subscriberNo, corporation != null ? corporation.getCorpName() : null, invoiceType);
        getView().showLoading();
        apiClient.call("financellDebtInquiry", request, DebtResponse.class, new Answer<DebtResponse>() {
            @Override
            public void onSuccess(DebtResponse debt) {
                getView().hideLoading();
                getView().navigate(ScreenType.DIALOG, DialogBuilder.create()
                        .setType("CONFIRMATION")
                        .setTitle(LocalizedStrings.getString("paycell_financell_debt_title"))
                        .setMessage(AmountFormatter.format(debt.amount) + " TL")
                        .setNegativeButtonText(LocalizedStrings.getString("paycell_popup_cancel_text"))
                        .setPositiveButtonText(LocalizedStrings.getString("paycell_financell_debt_pay"))
                        .setPositiveClickListener(view -> payDebt(request)));
            }
        });
    }

    private void payDebt(DebtRequest request) {
        getView().showLoading();
        apiClient.call("payFinancellDebt", request, DebtResponse.class, new Answer<DebtResponse>() {
            @Override
            public void onSuccess(DebtResponse paid) {
                getView().hideLoading();
                getView().finishActivity();
            }
        });
    }

    private abstract class Answer<T> implements ApiClient.ResponseCallback<T> {
        @Override
        public void onError(String code, String message) {
            if (isViewAttached()) {
                getView().hideLoading();
                getView().showMessage(message, null, false);
            }
        }
    }
}

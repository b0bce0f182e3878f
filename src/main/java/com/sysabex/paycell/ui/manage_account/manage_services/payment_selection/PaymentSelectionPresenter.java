package com.sysabex.paycell.ui.manage_account.manage_services.payment_selection;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.data.models.response.GetOilPaymentApprovalMethodsResponse;
import com.sysabex.paycell.data.models.response.OilPaymentApprovalMethod;

import javax.inject.Inject;

/**
 * Lists how the user's smart-card (fuel) payments are approved, from the arguments or else from
 * the server, and saves the one chosen.
 */
public class PaymentSelectionPresenter extends BasePresenter<PaymentSelectionView> {
    private final ApiClient apiClient;
    private OilPaymentApprovalMethod selected;

    static class UpdateApprovalMethodRequest extends BaseRequest {
        final String paymentApprovalMethod;

        UpdateApprovalMethodRequest(String paymentApprovalMethod) {
            this.paymentApprovalMethod = paymentApprovalMethod;
        }
    }

    @Inject
    public PaymentSelectionPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void loadPaymentMethods(Context context, GetOilPaymentApprovalMethodsResponse methods, String selectedMethod) {
        if (methods != null) {
            getView().showPaymentMethods(methods.getPaymentApprovalMethods(), selectedMethod);
            return;
        }
        getView().showLoading();
        apiClient.call("getOilPaymentApprovalMethods", new BaseRequest(), GetOilPaymentApprovalMethodsResponse.class, new Answer<GetOilPaymentApprovalMethodsResponse>() {
            @Override
            public void onSuccess(GetOilPaymentApprovalMethodsResponse response) {
                getView().hideLoading();
                getView().showPaymentMethods(response.getPaymentApprovalMethods(), response.getPaymentApprovalMethod());
            }
        });
    }

    public void selectPaymentMethod(OilPaymentApprovalMethod method) {
        selected = method;
    }

    public void saveSelection() {
        if (selected == null) {
            return;
        }
        getView().showLoading();
        apiClient.call("updateOilPaymentApprovalMethod", new UpdateApprovalMethodRequest(selected.getName()), BaseResponse.class, new Answer<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                getView().hideLoading();
                getView().navigateBack();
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

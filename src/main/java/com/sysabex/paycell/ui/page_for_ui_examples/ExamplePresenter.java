package com.sysabex.paycell.ui.page_for_ui_examples;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;

import javax.inject.Inject;

/**
 * Loads the user's payment methods for the demo card as soon as the page is attached; when they
 * cannot be loaded the card shows the add-card state.
 */
public class ExamplePresenter extends BasePresenter<ExampleView> {
    private final ApiClient apiClient;

    @Inject
    public ExamplePresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void attachView(ExampleView view) {
        super.attachView(view);
        apiClient.call("getPaymentMethods", new BaseRequest(), PaymentMethodsResponse.class, new ApiClient.ResponseCallback<PaymentMethodsResponse>() {
            @Override
            public void onSuccess(PaymentMethodsResponse response) {
                if (isViewAttached()) {
                    getView().showPaymentMethods(response);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().showPaymentMethods(new PaymentMethodsResponse());
                }
            }
        });
    }
}

/*
 * Drives the credit list page: attaching a view starts the limit and credits load, and the results
 * reach the page by broadcast, not through this presenter. approvePersonalDataEula posts the
 * approval and, on success, tells the view and then opens the limit screen. showMoreInfo shows the
 * localized help text.
 */
package com.sysabex.paycell.ui.my_financell_list_new_ui;

import android.content.Context;

import com.sysabex.paycell.App;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.util.LocalizedStrings;

import javax.inject.Inject;

/**
 * Loads the user's credits and limit as the list opens, approves the personal-data agreement that
 * the limit needs, and shows the help text.
 */
public class FinancellPresenter extends BasePresenter<FinancellView> {
    /**
     * Sent as the serviceCode extra of the FINANCELL broadcast that each attach triggers.
     */
    static final String SERVICE_CODE = "199";
    private final ApiClient apiClient;

    @Inject
    public FinancellPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Builds a presenter outside injection, taking the ApiClient from the app component.
     */
    public static FinancellPresenter newInstance() {
        return new FinancellPresenter(AppContext.getAppComponent().apiClient());
    }

    @Override
    public void attachView(FinancellView view) {
        super.attachView(view);
        // Every attach starts a new load, so reattaching the page fetches the limit and credits
        // again.
        FinancellServiceCaller.call(App.getContext(), SERVICE_CODE);
    }

    public void approvePersonalDataEula(Context context) {
        getView().showLoading();
        apiClient.call("approvePersonalDataEula", new BaseRequest(), BaseResponse.class, new ApiClient.ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // The approval is reported to the view before the limit screen opens.
                    getView().onKvkkApproved();
                    getView().openLimitScreen();
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    // On an error only the server's message appears, and the limit screen stays
                    // closed.
                    getView().hideLoading();
                    getView().showMessage(message, null, false);
                }
            }
        });
    }

    public void showMoreInfo() {
        getView().showMessage(LocalizedStrings.getString("paycell_financell_help_text"), null, false);
    }
}

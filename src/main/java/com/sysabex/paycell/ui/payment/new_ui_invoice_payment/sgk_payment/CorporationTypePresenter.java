/*
 * Fetches the company list each time loadCorporations is called and passes it, or the server's
 * error message, to the view if one is attached.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.sgk_payment;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.GetCorporationsResponse;

import javax.inject.Inject;

/** The bill companies a payment order can be made for. */
public class CorporationTypePresenter extends BasePresenter<CorporationTypeView> {
    private final ApiClient apiClient;

    @Inject
    public CorporationTypePresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void loadCorporations() {
        // Sends a plain base request; the reply's corporation infos go to the view unfiltered.
        apiClient.call("getCorporations", new BaseRequest(), GetCorporationsResponse.class, new ApiClient.ResponseCallback<GetCorporationsResponse>() {
            @Override
            public void onSuccess(GetCorporationsResponse response) {
                if (isViewAttached()) {
                    getView().showCorporations(response.getCorporationInfos());
                }
            }

            @Override
            public void onError(String code, String message) {
                // Errors are shown with no title, and nothing here hides a loading indicator.
                if (isViewAttached()) {
                    getView().showMessage(message, null, false);
                }
            }
        });
    }
}

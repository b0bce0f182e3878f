/*
 * Backs the lottery form screen. onViewInitialized has the view fill its texts; submitForm sends
 * the form with the lottery code to submitCampaignForm, showing loading until the answer, then
 * completes or shows the server's message; onBack leaves the screen.
 */
package com.sysabex.paycell.ui.offer_campaign.form;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;

import javax.inject.Inject;

/** Sends the lottery form (name, surname, city) for the user's lottery code. */
public class CampaignFormPresenter extends BasePresenter<CampaignFormView> {
    /**
     * Body of submitCampaignForm, filled only by submitForm.
     */
    static class FormRequest extends BaseRequest {
        String name;
        String surname;
        String cityCode;
        String lotteryCode;
    }

    private final ApiClient apiClient;

    @Inject
    public CampaignFormPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void onViewInitialized() {
        getView().bindTexts();
    }

    public void submitForm(String name, String surname, String cityCode, String lotteryCode) {
        FormRequest request = new FormRequest();
        // Name and surname lose surrounding spaces; city code and lottery code are sent as given.
        request.name = name.trim();
        request.surname = surname.trim();
        request.cityCode = cityCode;
        request.lotteryCode = lotteryCode;
        getView().showLoading();
        apiClient.call("submitCampaignForm", request, BaseResponse.class, new ApiClient.ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The answer is dropped once the view is detached.
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().complete();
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

    public void onBack() {
        getView().goBack();
    }
}

/*
 * Each shake resets the shared ShakeStatus to its waiting value and counts the shake before
 * activateBenefit is called. The answer sets the status to 0 on success, keeping the response, or
 * to 1 on failure, and the page reads that status. openSuccess later passes the kept response to
 * the success page.
 */
package com.sysabex.paycell.ui.loyalty_shake;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.ActivateBenefitResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;

import javax.inject.Inject;

/** Activates the shake benefit once a shake is felt and leaves the result for the page's poll. */
public class LoyaltyShakePresenter extends BasePresenter<LoyaltyShakeView> {
    private final ApiClient apiClient;
    /**
     * Last successful activation answer; null until a call succeeds, and openSuccess passes it on
     * as is.
     */
    private ActivateBenefitResponse benefit;

    @Inject
    public LoyaltyShakePresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void onShakeDetected() {
        // Cleared before the call so a poll cannot read the previous shake's outcome while this
        // one is pending.
        ShakeStatus.clearShakeResult();
        ShakeStatus.countShake();
        apiClient.call("activateBenefit", new BaseRequest(), ActivateBenefitResponse.class, new ApiClient.ResponseCallback<ActivateBenefitResponse>() {
            @Override
            public void onSuccess(ActivateBenefitResponse response) {
                benefit = response;
                ShakeStatus.setShakeResult(0);
            }

            @Override
            public void onError(String code, String message) {
                ShakeStatus.setShakeResult(1);
            }
        });
    }

    /** Opens the page of the won benefit once the animations are over. */
    public void openSuccess() {
        TransferModel model = new TransferModel();
        model.setPage(ScreenType.LOYALTY_SHAKE_SUCCESS);
        model.setActivateBenefitResponse(benefit);
        getView().navigate(model);
    }
}

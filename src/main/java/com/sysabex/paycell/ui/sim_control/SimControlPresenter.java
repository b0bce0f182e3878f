/*
 * Runs the SIM check as two chained server calls. "forwardMsisdn" returns a forward id, and
 * "getMsisdnByForwardId" turns that id into a number, which is compared with the session's number.
 * Every outcome ends in one call to showStep, which drops the result if the page is gone.
 */
package com.sysabex.paycell.ui.sim_control;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.Session;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.request.GetMsisdnByForwardIdRequest;
import com.sysabex.paycell.data.models.response.ForwardMsisdnResponse;
import com.sysabex.paycell.data.models.response.GetMsisdnByForwardIdResponse;

import javax.inject.Inject;

/**
 * Checks that the SIM in the phone is the user's line: the operator names the number of the
 * mobile-data connection (step 1: it is the user's; step 2: none on Wi-Fi; step 3: another line).
 */
public class SimControlPresenter extends BasePresenter<SimControlView> {
    private final ApiClient apiClient;
    private final Session session;

    @Inject
    public SimControlPresenter(ApiClient apiClient, Session session) {
        this.apiClient = apiClient;
        this.session = session;
    }

    public void startSimControl(Context context) {
        // The texts are shown right away, before any answer arrives.
        getView().showTexts();
        apiClient.call("forwardMsisdn", new BaseRequest(), ForwardMsisdnResponse.class, new ApiClient.ResponseCallback<ForwardMsisdnResponse>() {
            @Override
            public void onSuccess(ForwardMsisdnResponse response) {
                GetMsisdnByForwardIdRequest request = new GetMsisdnByForwardIdRequest();
                // The second call needs the first call's forward id, so it can only start from
                // this success callback.
                request.setForwardId(response.getForwardId());
                apiClient.call("getMsisdnByForwardId", request, GetMsisdnByForwardIdResponse.class, new ApiClient.ResponseCallback<GetMsisdnByForwardIdResponse>() {
                    @Override
                    public void onSuccess(GetMsisdnByForwardIdResponse answer) {
                        // This is an exact String match, so any difference in the two strings,
                        // formatting included, leads to step 3.
                        showStep(answer.getMsisdn().equals(session.getMsisdn()) ? 1 : 3);
                    }

                    @Override
                    public void onError(String code, String message) {
                        // A failed lookup counts as another line (step 3), not as the Wi-Fi case.
                        showStep(3);
                    }
                });
            }

            @Override
            public void onError(String code, String message) {
                // When the first call fails, step 2 is shown.
                showStep(2);
            }
        });
    }

    /**
     * Both callbacks go through this one guard, so neither touches a detached view.
     */
    private void showStep(int step) {
        if (isViewAttached()) {
            getView().showStep(step);
        }
    }

    public void onOkClick() {
        getView().goBack();
    }
}

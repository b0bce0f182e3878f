/*
 * Runs two server calls in a chain: credits are requested only after the limit call succeeded, and
 * each answer that arrives replaces the one stored in SessionManager. Each path, success or error
 * at either step, ends in one send. A listener therefore gets a broadcast per finished chain and
 * then reads the session for whatever was stored.
 */
package com.sysabex.paycell.ui.my_financell_list_new_ui;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.User;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.request.GetAvailableLimitRequest;
import com.sysabex.paycell.data.models.request.GetAvailableLimitResponse;
import com.sysabex.paycell.data.models.response.GetCreditsInDetailResponse;
import com.sysabex.paycell.managers.SessionManager;

/**
 * Asks the server for the user's credit limit and credits, keeps both in the session and then
 * tells the credit screens with the local broadcast "FINANCELL" (also when a call failed).
 */
public final class FinancellServiceCaller {
    /**
     * Private constructor: the class offers only static methods.
     */
    private FinancellServiceCaller() {
    }

    public static void call(Context context, String serviceCode) {
        ApiClient apiClient = AppContext.getAppComponent().apiClient();
        GetAvailableLimitRequest request = new GetAvailableLimitRequest();
        // Without a session the user is null and the request carries a null identity number.
        User user = AppContext.getSession() != null ? SessionManager.getInstance().getUser() : null;
        request.setTckn(user != null ? user.getTckn() : null);
        apiClient.call("getAvailableLimit", request, GetAvailableLimitResponse.class, new ApiClient.ResponseCallback<GetAvailableLimitResponse>() {
            @Override
            public void onSuccess(GetAvailableLimitResponse limit) {
                // The limit is stored before credits are requested, so it is available even if the
                // credits call fails.
                SessionManager.getInstance().setAvailableLimitResponse(limit);
                apiClient.call("getCreditsInDetail", new BaseRequest(), GetCreditsInDetailResponse.class, new ApiClient.ResponseCallback<GetCreditsInDetailResponse>() {
                    @Override
                    public void onSuccess(GetCreditsInDetailResponse credits) {
                        SessionManager.getInstance().setCreditsInDetailResponse(credits);
                        send(context, serviceCode);
                    }

                    @Override
                    public void onError(String code, String message) {
                        // A failed credits call leaves any credits stored earlier in the session
                        // in place.
                        send(context, serviceCode);
                    }
                });
            }

            @Override
            public void onError(String code, String message) {
                // If the limit call fails, credits are not requested and the earlier stored values
                // remain.
                send(context, serviceCode);
            }
        });
    }

    private static void send(Context context, String serviceCode) {
        // The application context is used, so passing an activity or the App context makes no
        // difference here.
        LocalBroadcastManager.getInstance(context.getApplicationContext())
                .sendBroadcast(new Intent("FINANCELL").putExtra("serviceCode", serviceCode));
    }
}

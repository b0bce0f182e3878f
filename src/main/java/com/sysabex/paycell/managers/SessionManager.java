package com.sysabex.paycell.managers;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.AppState;
import com.sysabex.paycell.data.Session;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.User;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.request.GetAvailableLimitResponse;
import com.sysabex.paycell.data.models.response.GetAccountResponse;
import com.sysabex.paycell.data.models.response.GetCreditsInDetailResponse;

/**
 * The signed-in user's session: the account as last loaded from the server, reloaded after a
 * transaction changed it, and the credit answers the credit screens keep.
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private boolean refreshNeeded;
    private GetAvailableLimitResponse availableLimitResponse;
    private GetCreditsInDetailResponse creditsInDetailResponse;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public Session getSession() {
        return AppContext.getSession();
    }

    public User getUser() {
        return getSession().getUser();
    }

    public GetAccountResponse getAccountResponse() {
        return AppContext.getInstance().getAccount();
    }

    public boolean isLoggedIn() {
        return getAccountResponse() != null;
    }

    /** A transaction changed the balance or limits: the account is reloaded on the next refresh. */
    public void onTransactionCompleted() {
        refreshNeeded = true;
    }

    public boolean needsRefresh() {
        return refreshNeeded;
    }

    /** A flow that was interrupted waits to be continued. */
    public boolean hasPendingAction() {
        return AppState.flowPending;
    }

    /** Reloads the account from the server; the answer replaces the one kept. */
    public void refresh() {
        refreshNeeded = false;
        AppContext.getAppComponent().apiClient().call("getAccount", new BaseRequest(), GetAccountResponse.class,
                new ApiClient.ResponseCallback<GetAccountResponse>() {
                    @Override
                    public void onSuccess(GetAccountResponse response) {
                        AppContext.getInstance().setAccount(response);
                    }

                    @Override
                    public void onError(String code, String message) {
                        refreshNeeded = true;
                    }
                });
    }

    /** The user approved the credit consent; the server's account no longer asks for it. */
    public void clearFinancellKvkk() {
        refresh();
    }

    public GetAvailableLimitResponse getAvailableLimitResponse() {
        return availableLimitResponse;
    }

    public void setAvailableLimitResponse(GetAvailableLimitResponse response) {
        availableLimitResponse = response;
    }

    public GetCreditsInDetailResponse getCreditsInDetailResponse() {
        return creditsInDetailResponse;
    }

    public void setCreditsInDetailResponse(GetCreditsInDetailResponse response) {
        creditsInDetailResponse = response;
    }
}

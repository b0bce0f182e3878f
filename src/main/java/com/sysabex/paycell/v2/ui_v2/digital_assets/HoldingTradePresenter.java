/*
 * Shared gate in front of the buy and sell flows for the detail and list presenters. startTrade
 * records the chosen code and the flow to open, then either opens the flow or, while the shared
 * holdings still call for verification, shows the verify dialog. After the view reports a verified
 * identity, onMernisVerified records the check on the server, reads the holdings again and runs
 * startTrade once more, so the same check decides again with fresh data. pendingFlow is kept per
 * presenter, while the selected code lives in the shared state.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.GetHoldingsRequest;
import com.sysabex.paycell.data.models.request.UpdateTcknCheckedRequest;
import com.sysabex.paycell.data.models.response.GetHoldingsResponse;
import com.sysabex.paycell.data.models.response.UpdateTcknCheckedResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;

/**
 * Starts the buy or sell flow of the chosen holding once the user's identity is verified: an
 * unverified user is offered the MERNIS query, then confirms it by typing their TCKN.
 */
public abstract class HoldingTradePresenter<V extends HoldingTradeView> extends BasePresenter<V> {
    /**
     * Public so views can read the same shared holdings and selected code.
     */
    public final DigitalAssetsState state = DigitalAssetsState.current;
    protected final ApiClient apiClient;
    /**
     * The flow asked for by the last startTrade; null until then, and onVerified does nothing
     * while it is null.
     */
    private ScreenType pendingFlow;

    protected HoldingTradePresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public int getMernisRequestCode() {
        return DigitalAssetsState.MERNIS_REQUEST_CODE;
    }

    /**
     * The code is stored before the check so onMernisVerified can start the same trade again from
     * the shared state.
     */
    protected void startTrade(String code, ScreenType flow) {
        state.setSelectedCode(code);
        pendingFlow = flow;
        // Verification is required while no holdings are loaded or the holdings answer flags it.
        if (state.isMernisRequired()) {
            onMernisRequired();
        } else {
            onVerified();
        }
    }

    public void onMernisRequired() {
        getView().showMernisVerifyFailDialog();
    }

    /** The typed TCKN matched: the server records the check and the holdings are read again. */
    public void onMernisVerified() {
        UpdateTcknCheckedRequest request = new UpdateTcknCheckedRequest();
        request.setUpdateTckn(true);
        // The check is recorded first, and the holdings are read only after that succeeds, so the
        // new answer reflects the recorded check.
        apiClient.call("updateTcknChecked", request, UpdateTcknCheckedResponse.class, new ApiClient.ResponseCallback<UpdateTcknCheckedResponse>() {
            @Override
            public void onSuccess(UpdateTcknCheckedResponse response) {
                apiClient.call("getHoldings", new GetHoldingsRequest(), GetHoldingsResponse.class, new ApiClient.ResponseCallback<GetHoldingsResponse>() {
                    @Override
                    public void onSuccess(GetHoldingsResponse holdings) {
                        // The fresh holdings are saved even when the view has gone, so other pages
                        // see them.
                        state.holdings = holdings;
                        if (isViewAttached()) {
                            // Running startTrade again rechecks verification: if the new holdings
                            // still flag it, the verify dialog comes back instead of the flow.
                            startTrade(state.getSelectedCode(), pendingFlow);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                    }
                });
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    // A failed record shows the verify dialog again rather than a separate error.
                    getView().showMernisVerifyFailDialog();
                }
            }
        });
    }

    public void onVerified() {
        if (pendingFlow != null) {
            getView().navigate(pendingFlow);
        }
    }
}

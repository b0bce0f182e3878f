/*
 * Runs a purchase of the holding selected on the overview or detail page. init copies the selected
 * code into the flow data, builds the pages and gets a price quote; each successful quote restarts
 * a five-minute session, and when that session runs out the view is told the price expired. The
 * user then picks an account, enters a positive amount, and confirms; the buy request is built
 * from the flow data. A price-expired error from the server is handled the same way as the session
 * timing out.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets_buy_flow;

import android.content.Context;
import android.os.CountDownTimer;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.PaymentMethodType;
import com.sysabex.paycell.data.models.request.GetHoldingDetailRequest;
import com.sysabex.paycell.data.models.response.GetHoldingDetailResponse;
import com.sysabex.paycell.ui.common_success.DABuyFlowSuccessViewModel;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.data.store.FlowData;
import com.sysabex.paycell.v2.ui_v2.digital_assets.DigitalAssetsState;

import javax.inject.Inject;

/** Buys the chosen holding: account, then TL amount, then the confirmation at the quoted price. */
public class DABuyFlowPresenter extends BasePresenter<DABuyFlowView> {
    /**
     * Holds the whole purchase as it is built: holding code, quoted holding, payment method and
     * amount.
     */
    public final FlowData processReactivator = new FlowData(false);
    /** The flow's session; when it runs out the quoted price is gone. */
    public final CountDownTimer sessionTimer = new CountDownTimer(300000, 300000) {
        @Override
        public void onTick(long left) {
        }

        @Override
        public void onFinish() {
            // A timeout reported after the view has gone is dropped.
            if (isViewAttached()) {
                getView().setTimeoutEnabled(true);
                getView().onHoldingError(FlowData.PRICE_EXPIRED);
            }
        }
    };
    private final ApiClient apiClient;

    @Inject
    public DABuyFlowPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * The view must be attached. The code is stored before retryHolding, which reads it back from
     * the flow data for its request.
     */
    public void init(Context context) {
        processReactivator.start(DigitalAssetsState.current.getSelectedCode(), null);
        getView().setupPagerAdapter();
        retryHolding();
    }

    /** The price is quoted again and the session starts over. */
    public void retryHolding() {
        GetHoldingDetailRequest request = new GetHoldingDetailRequest();
        request.setCode(processReactivator.getHoldingCode());
        apiClient.call("getHoldingDetail", request, GetHoldingDetailResponse.class, new ApiClient.ResponseCallback<GetHoldingDetailResponse>() {
            @Override
            public void onSuccess(GetHoldingDetailResponse response) {
                // The new quote replaces the old one, and the session restarts from the full five
                // minutes with the new price.
                processReactivator.setHolding(response);
                sessionTimer.cancel();
                sessionTimer.start();
            }

            @Override
            public void onError(String code, String message) {
                // A failed quote leaves the old session timer running.
                if (isViewAttached()) {
                    getView().showRefreshFailDialog();
                }
            }
        });
    }

    public void selectPaymentMethod(PaymentMethod method) {
        // The method is stored before the flow moves on, so the later pages and the buy request
        // use it.
        processReactivator.setPaymentMethod(method);
        getView().startBuyFlow();
    }

    /** An amount of TL was entered: the confirmation shows what it buys. */
    public void continueBuyFlow() {
        // signum rejects zero and negative amounts: an entry of 0 gives signum 0, so the error
        // message shows and the page does not move on.
        if (processReactivator.amountValue().signum() <= 0) {
            getView().setTimeoutEnabled(true);
            getView().showMessage(LocalizedStrings.getString("paycell_buy_holding_invalid_amount"), null, false);
            return;
        }
        getView().goToNextPage();
    }

    /** A verification the payment needed came back: passed, the purchase goes on. */
    public void onHoldingResult(boolean status) {
        // true continues straight to the purchase; false shows the same dialog as a failed quote.
        if (status) {
            startMoneyTransfer();
        } else {
            getView().showRefreshFailDialog();
        }
    }

    public void startMoneyTransfer() {
        // The request is built from the flow data when this runs, so the account and amount must
        // already be set.
        apiClient.call("buyHolding", processReactivator.request(), FlowData.TradeResponse.class, new ApiClient.ResponseCallback<FlowData.TradeResponse>() {
            @Override
            public void onSuccess(FlowData.TradeResponse response) {
                if (isViewAttached()) {
                    // Cancelled only on success, so a failed purchase keeps the session running.
                    sessionTimer.cancel();
                    PaymentMethod method = processReactivator.getPaymentMethod();
                    // The success model gets the due date twice, the formatted amount, the units
                    // with the holding symbol, and whether the account is e-money (false when no
                    // method is set).
                    getView().navigate(ScreenType.SUCCESS_COMMON, new DABuyFlowSuccessViewModel(response.dueDate,
                            AmountFormatter.format(response.amount), response.units + " " + processReactivator.getHoldingSymbol(),
                            response.dueDate, method != null && method.getPaymentMethodType() == PaymentMethodType.EMONEY, false));
                }
            }

            @Override
            public void onError(String code, String message) {
                if (!isViewAttached()) {
                    return;
                }
                // The error code arrives as text, so the constant is turned into a string to
                // compare it.
                if (String.valueOf(FlowData.PRICE_EXPIRED).equals(code)) {
                    getView().setTimeoutEnabled(true);
                    getView().onHoldingError(FlowData.PRICE_EXPIRED);
                } else {
                    // Any other failure shows the server's message with no title.
                    getView().showMessage(message, null, false);
                }
            }
        });
    }
}

/*
 * Drives the sell flow between the view and the API, keeping the flow's state in flowData and a
 * five-minute quote session in flowManager. init starts flowData from the selected holding, builds
 * the view and asks for a quote, and each successful quote restarts the session. The user then
 * picks a receiving method and enters units that are checked against the holding, and confirmSell
 * sends flowData's request. An expired session and a price-expired error from the sale end the
 * same way, with the holding error shown.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets_sell_flow;

import android.content.Context;
import android.os.CountDownTimer;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.Holding;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.request.GetHoldingDetailRequest;
import com.sysabex.paycell.data.models.response.GetHoldingDetailResponse;
import com.sysabex.paycell.ui.common_success.DASellFlowSuccessViewModel;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.data.store.FlowData;
import com.sysabex.paycell.v2.ui_v2.digital_assets.DigitalAssetsState;

import java.math.BigDecimal;

import javax.inject.Inject;

/** Sells units of a holding the user has: receiving account, then units, then the confirmation at the quoted price. */
public class DASellFlowPresenter extends BasePresenter<DASellFlowView> {
    public final FlowData flowData = new FlowData(true);
    /** The flow's session; when it runs out the quoted price is gone. */
    public final CountDownTimer flowManager = new CountDownTimer(300000, 300000) {
        @Override
        public void onTick(long left) {
        }

        @Override
        public void onFinish() {
            // The timer can end after the view has gone, so the dialog is only allowed and shown
            // while a view is attached.
            if (isViewAttached()) {
                getView().setCanShowDialog(true);
                getView().showHoldingError(FlowData.PRICE_EXPIRED);
            }
        }
    };
    private final ApiClient apiClient;

    @Inject
    public DASellFlowPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void init(Context context) {
        Holding held = DigitalAssetsState.current.selectedHolding();
        // A missing selected holding gives a null balance; flowData must be started before
        // retryHolding, which reads the holding code from it.
        flowData.start(DigitalAssetsState.current.getSelectedCode(), held == null ? null : held.getBalance());
        getView().setupViewPager();
        getView().updateToolbar();
        retryHolding();
    }

    /** The price is quoted again and the session starts over. */
    public void retryHolding() {
        GetHoldingDetailRequest request = new GetHoldingDetailRequest();
        request.setCode(flowData.getHoldingCode());
        request.setHasHolding(true);
        apiClient.call("getHoldingDetail", request, GetHoldingDetailResponse.class, new ApiClient.ResponseCallback<GetHoldingDetailResponse>() {
            @Override
            public void onSuccess(GetHoldingDetailResponse response) {
                // Calling cancel and then start makes the five minutes count from this quote; a
                // failed quote leaves any running session as it was.
                flowData.setHolding(response);
                flowManager.cancel();
                flowManager.start();
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().showRefreshFailDialog();
                }
            }
        });
    }

    public void onPaymentMethodSelected(PaymentMethod method) {
        flowData.setPaymentMethod(method);
        getView().startSellFlow();
    }

    /** Units to sell were entered: more than nothing and no more than are held goes on to the confirmation. */
    public void onAmountChanged(String amount) {
        flowData.setAmount(amount);
        BigDecimal units = flowData.amountValue();
        // Units must be above zero and at most the held quantity. With 2.5 held, 0 and 3 show the
        // invalid-amount message, while 2.5 or 2.50 moves on because compareTo ignores scale.
        if (units.signum() <= 0 || units.compareTo(new BigDecimal(flowData.getHoldingQuantity())) > 0) {
            getView().showMessage(LocalizedStrings.getString("paycell_sell_holding_invalid_amount"), null, false);
            return;
        }
        getView().moveToNextPage();
    }

    public void confirmSell() {
        apiClient.call("sellHolding", flowData.request(), FlowData.TradeResponse.class, new ApiClient.ResponseCallback<FlowData.TradeResponse>() {
            @Override
            public void onSuccess(FlowData.TradeResponse response) {
                if (isViewAttached()) {
                    // The quote has been used, so the session is stopped before going to the
                    // success screen. That screen gets the units plus a space and the symbol, then
                    // the amount, fee and total, each formatted.
                    flowManager.cancel();
                    getView().navigate(ScreenType.SUCCESS_COMMON, new DASellFlowSuccessViewModel(response.units + " " + flowData.getHoldingSymbol(),
                            AmountFormatter.format(response.amount), AmountFormatter.format(response.fee), AmountFormatter.format(response.total)));
                }
            }

            @Override
            public void onError(String code, String message) {
                if (!isViewAttached()) {
                    return;
                }
                // The error code is text; it matches when it equals PRICE_EXPIRED written in
                // decimal, and the view then reacts as it does when flowManager runs out.
                if (String.valueOf(FlowData.PRICE_EXPIRED).equals(code)) {
                    getView().setCanShowDialog(true);
                    getView().showHoldingError(FlowData.PRICE_EXPIRED);
                } else {
                    getView().showMessage(message, null, false);
                }
            }
        });
    }
}

/*
 * Completes a 3-D Secure check on the server by its session id. On success it either reports a
 * card add as done or hands over to the shared PaymentOptionsPresenter to make the payment.
 * initialize must run first, because it sets fromAddCard and loads the payment details into that
 * presenter, which payAfterThreeD then works from.
 */
package com.sysabex.paycell.ui.payment.threed;

import android.content.Context;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.ThreeDErrorEvent;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.AppPaymentFlowItem;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.ui.payment.payment_options.PaymentOptionsPresenter;

import javax.inject.Inject;

/**
 * Ends a 3-D Secure session once the bank page has come back to the callback URL: a card being
 * added is done; a payment is then made with the verified method. A failed session goes back to
 * the payment page with its error.
 */
public class ThreeDPresenter extends BasePresenter<ThreeDView> {
    private final ApiClient apiClient;
    private final PaymentOptionsPresenter payment;
    /**
     * This is false by default, so if initialize is skipped a completed session takes the payment
     * path.
     */
    private boolean fromAddCard;

    static class ThreeDRequest extends BaseRequest {
        String threeDSessionId;
    }

    @Inject
    public ThreeDPresenter(ApiClient apiClient, PaymentOptionsPresenter payment) {
        this.apiClient = apiClient;
        this.payment = payment;
    }

    public void initialize(Context context, String paymentType, AppPaymentFlowItem flowItem, String refNumber,
                           PaymentMethod paymentMethod, AppMerchant merchant, boolean fromAddCard) {
        this.fromAddCard = fromAddCard;
        payment.setPaymentInfo(flowItem, paymentMethod, paymentType, refNumber, merchant);
    }

    public void completeThreeD(String sessionId) {
        ThreeDRequest request = new ThreeDRequest();
        request.threeDSessionId = sessionId;
        apiClient.call("completeThreeD", request, BaseResponse.class, new ApiClient.ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // A result that arrives after the view has gone is dropped, and nothing is
                // retried.
                if (!isViewAttached()) {
                    return;
                }
                if (fromAddCard) {
                    getView().onAddCardDone();
                } else {
                    // payAfterThreeD receives this screen's view along with the payment info set
                    // in initialize.
                    payment.payAfterThreeD(getView());
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    // On failure the message is stored app-wide as a ThreeDErrorEvent, and the
                    // screen is ended through onAddCardDone on both the card path and the payment
                    // path.
                    AppContext.getInstance().setThreeDErrorEvent(new ThreeDErrorEvent(message));
                    getView().onAddCardDone();
                }
            }
        });
    }
}

/*
 * Runs a merchant payment for PaymentOptionsView in steps. loadMerchantLicence stores the
 * merchant's licence and chains reloadPaymentMethods. approveEula accepts that licence and asks
 * the view to start paying. start3DValidation opens a 3-D Secure session and moves to its screen.
 * pay, payForOil or payAfterThreeD then send the payment through send, which writes status and
 * message into AppState, plus reference and token on success, before finishing or reporting.
 * setPaymentInfo must run before any step that builds a payment request or starts 3-D Secure,
 * since those steps read the flow item, method, merchant and the other stored fields.
 */
package com.sysabex.paycell.ui.payment.payment_options;

import android.content.Context;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.AppState;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.ThreeDErrorEvent;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.AppPaymentFlowItem;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.data.models.response.GetMerchantLicenceResponse;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.ui.payment.threed.ThreeDView;
import com.sysabex.paycell.util.Navigation.ScreenType;

import javax.inject.Inject;

/**
 * A merchant payment: the merchant's licence, the user's payment methods, an optional 3-D Secure
 * session, then the payment. Its result waits in AppState for the page that asked for it, and the
 * payment's activity closes.
 */
public class PaymentOptionsPresenter extends BasePresenter<PaymentOptionsView> {
    private final ApiClient apiClient;
    private AppPaymentFlowItem flowItem;
    /**
     * The method passed on to the 3-D Secure screen and used by payAfterThreeD. pay and payForOil
     * take theirs as arguments instead.
     */
    private PaymentMethod method;
    private String paymentType;
    private String reference;
    private AppMerchant merchant;
    /**
     * Merchant id of the last loadMerchantLicence call, reused by approveEula so that the licence
     * accepted is the one that was loaded.
     */
    private int licenceMerchantId;

    /**
     * One request shape serves the licence, 3-D Secure and payment calls, and each call fills only
     * the fields it needs. rid is set only on the fuel path, and send chooses the operation from
     * it.
     */
    static class PaymentRequest extends BaseRequest {
        Integer merchantId;
        String paymentMethodId;
        String paymentReferenceNumber;
        String amount;
        String validationType;
        String rid;
        String tid;
    }

    static class ThreeDSessionResponse extends BaseResponse {
        String threeDSessionId;
        String threeDUrl;
        String threeDCallbackUrl;
    }

    static class PaymentResponse extends BaseResponse {
        String paymentReference;
        String paymentToken;
        String message;
    }

    @Inject
    public PaymentOptionsPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void setPaymentInfo(AppPaymentFlowItem flowItem, PaymentMethod method, String paymentType, String reference, AppMerchant merchant) {
        this.flowItem = flowItem;
        this.method = method;
        this.paymentType = paymentType;
        this.reference = reference;
        this.merchant = merchant;
    }

    public void loadMerchantLicence(Context context, int merchantId) {
        licenceMerchantId = merchantId;
        PaymentRequest request = new PaymentRequest();
        request.merchantId = merchantId;
        apiClient.call("getMerchantLicence", request, GetMerchantLicenceResponse.class, new Callback<GetMerchantLicenceResponse>() {
            @Override
            public void onSuccess(GetMerchantLicenceResponse response) {
                // The licence is stored before the reload, so it is already in AppContext when the
                // payment methods arrive.
                AppContext.getInstance().setMerchantLicence(response);
                reloadPaymentMethods();
            }
        });
    }

    public void reloadPaymentMethods() {
        apiClient.call("getPaymentMethods", new BaseRequest(), PaymentMethodsResponse.class, new Callback<PaymentMethodsResponse>() {
            @Override
            public void onSuccess(PaymentMethodsResponse response) {
                // A reply without a method list is ignored and leaves the view as it was.
                if (isViewAttached() && response.getPaymentMethod() != null) {
                    getView().onPaymentMethodsLoaded(response.getPaymentMethod());
                }
            }
        });
    }

    /** Accepts the licence of the merchant whose licence was loaded. */
    public void approveEula() {
        PaymentRequest request = new PaymentRequest();
        // Reuses the id stored by loadMerchantLicence; before any load it is 0.
        request.merchantId = licenceMerchantId;
        apiClient.call("approveEula", request, BaseResponse.class, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (isViewAttached()) {
                    getView().startPayment();
                }
            }
        });
    }

    /**
     * Unlike the payment calls, the amount here comes from the caller rather than from flowItem.
     * merchant must already be set by setPaymentInfo.
     */
    public void start3DValidation(String amount, String paymentMethodId, String validationType) {
        PaymentRequest request = new PaymentRequest();
        request.merchantId = merchant.getId();
        request.amount = amount;
        request.paymentMethodId = paymentMethodId;
        request.validationType = validationType;
        getView().onShowProgress();
        apiClient.call("start3D", request, ThreeDSessionResponse.class, new Callback<ThreeDSessionResponse>() {
            @Override
            public void onSuccess(ThreeDSessionResponse response) {
                // The URLs go into AppState even when the view has left, and they are written
                // before the PAYMENT_THREED screen is opened.
                AppState.threeDUrl = response.threeDUrl;
                AppState.threeDCallbackUrl = response.threeDCallbackUrl;
                if (isViewAttached()) {
                    getView().onHideProgress();
                    // The session id, method, type, flow item, reference, false and merchant are
                    // passed to the 3-D Secure screen in this order.
                    getView().navigate(ScreenType.PAYMENT_THREED, response.threeDSessionId, method, paymentType, flowItem, reference, false, merchant);
                }
            }
        });
    }

    /**
     * Success closes the activity through finish. A failure is shown only while a view is
     * attached, although send records it in AppState either way.
     */
    public void pay(int merchantId, PaymentMethod paymentMethod, String paymentReferenceNumber) {
        send(request(merchantId, paymentMethod, paymentReferenceNumber), this::finish,
                message -> { if (isViewAttached()) getView().showMessage(message, null, false); });
    }

    public void payForOil(PaymentMethod paymentMethod, int merchantId, String rid, String tid) {
        // A null reference plus a rid makes send choose payForOil. For example, rid R1 and tid T1
        // go out with the flow item's amount.
        PaymentRequest request = request(merchantId, paymentMethod, null);
        request.rid = rid;
        request.tid = tid;
        send(request, this::finish, message -> { if (isViewAttached()) getView().showMessage(message, null, false); });
    }

    /** Pays with the method that the 3-D Secure page has just verified; a refusal goes back to the payment page. */
    public void payAfterThreeD(ThreeDView view) {
        // Fuel payments send no reference and take rid and tid from the flow item. Any other type
        // sends the stored reference and leaves rid null, so send picks payMerchant.
        PaymentRequest request = request(merchant.getId(), method, "OIL".equals(paymentType) ? null : reference);
        if ("OIL".equals(paymentType)) {
            request.rid = flowItem.getRid();
            request.tid = flowItem.getTid();
        }
        // Results go to the 3-D Secure view that was passed in, not to this presenter's view.
        // Success closes that view's activity; failure leaves a ThreeDErrorEvent in AppContext and
        // then calls onAddCardDone.
        send(request, view::finishActivity, message -> {
            AppContext.getInstance().setThreeDErrorEvent(new ThreeDErrorEvent(message));
            view.onAddCardDone();
        });
    }

    private void finish() {
        if (isViewAttached()) {
            getView().finishActivity();
        }
    }

    /**
     * The amount always comes from flowItem, so setPaymentInfo must have run. paymentMethod must
     * not be null, because its id is read directly.
     */
    private PaymentRequest request(int merchantId, PaymentMethod paymentMethod, String paymentReferenceNumber) {
        PaymentRequest request = new PaymentRequest();
        request.merchantId = merchantId;
        request.paymentMethodId = paymentMethod.getPaymentMethodId();
        request.paymentReferenceNumber = paymentReferenceNumber;
        request.amount = flowItem.getAmount();
        return request;
    }

    private void send(PaymentRequest request, Runnable done, java.util.function.Consumer<String> failed) {
        // The operation depends only on rid. pay leaves rid null and sends payMerchant; payForOil
        // and the fuel branch of payAfterThreeD set it and send payForOil.
        String operation = request.rid != null ? "payForOil" : "payMerchant";
        apiClient.call(operation, request, PaymentResponse.class, new ApiClient.ResponseCallback<PaymentResponse>() {
            @Override
            public void onSuccess(PaymentResponse response) {
                // Success sets status 1 and stores the reply's reference, token and message before
                // done runs, so they are in place when the activity finishes.
                AppState.setPaymentStatus(1);
                AppState.setPaymentReference(response.paymentReference);
                AppState.setPaymentToken(response.paymentToken);
                AppState.setPaymentMessage(response.message);
                done.run();
            }

            @Override
            public void onError(String code, String message) {
                // Failure writes only status -1 and the message; the reference and token aren't
                // written.
                AppState.setPaymentStatus(-1);
                AppState.setPaymentMessage(message);
                failed.accept(message);
            }
        });
    }

    /**
     * Shared error handling for the non-payment calls: while a view is attached, hide the progress
     * and show the server's message. Subclasses supply only onSuccess.
     */
    private abstract class Callback<T> implements ApiClient.ResponseCallback<T> {
        @Override
        public void onError(String code, String message) {
            if (isViewAttached()) {
                getView().onHideProgress();
                getView().showMessage(message, null, false);
            }
        }
    }
}

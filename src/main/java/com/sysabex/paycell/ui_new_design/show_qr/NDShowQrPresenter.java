/*
 * loadQrCode requests a code, stores its payment code in the Analytics singleton, and hands the
 * response to the view, or null on failure. queryQrTransaction later reads that stored code to ask
 * whether it was paid. The polling flag keeps at most one query in flight and is cleared in both
 * callbacks. Subscriptions the fragment registers through addSubscription are cleared when a PAID
 * answer navigates away and when the view detaches.
 */
package com.sysabex.paycell.ui_new_design.show_qr;

import android.content.Context;

import com.sysabex.paycell.Analytics;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.data.models.response.GenerateQuickCodeResponse;
import com.sysabex.paycell.ui.common_success.QueryQrSuccessViewModel;
import com.sysabex.paycell.util.Navigation.ScreenType;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Gets a quick payment code from the server and asks it whether a merchant was paid with the
 * code; a payment opens its success page.
 */
public class NDShowQrPresenter extends BasePresenter<NDShowQrView> {
    private final ApiClient apiClient;
    /**
     * clear() unsubscribes everything held but leaves the composite usable for later adds.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * True while a queryQrTransaction call is outstanding.
     */
    private boolean polling;

    @Inject
    public NDShowQrPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** The payment made with the code, once there is one. */
    static class QrTransactionResponse extends BaseResponse {
        String status;
        String merchantName;
        String amount;
    }

    static class QuickCodeResponse extends GenerateQuickCodeResponse {
        String paymentCode;
    }

    static class QuickCodeRequest extends BaseRequest {
        final String paymentCode;

        QuickCodeRequest(String paymentCode) {
            this.paymentCode = paymentCode;
        }
    }

    public void init(Context context) {
        // Resets the flag so the first query after init is not skipped.
        polling = false;
    }

    /** The last code is named so the server can drop it for the new one. */
    public void loadQrCode(String paymentCode) {
        apiClient.call("generateQuickCode", new QuickCodeRequest(paymentCode), QuickCodeResponse.class, new ApiClient.ResponseCallback<QuickCodeResponse>() {
            @Override
            public void onSuccess(QuickCodeResponse response) {
                // Stored before the attach check, so later queries can use the code even if the
                // view has gone.
                Analytics.getInstance().setPaymentCode(response.paymentCode);
                if (isViewAttached()) {
                    getView().onQuickCodeReceived(response);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    // Null tells the view that no code was obtained.
                    getView().onQuickCodeReceived(null);
                }
            }
        });
    }

    /** Asks once whether the code was used; one question at a time. */
    public void queryQrTransaction() {
        // Returns early when a query is already out or no payment code has been stored yet.
        if (polling || Analytics.getInstance().getPaymentCode() == null) {
            return;
        }
        polling = true;
        apiClient.call("queryQrTransaction", new QuickCodeRequest(Analytics.getInstance().getPaymentCode()), QrTransactionResponse.class,
                new ApiClient.ResponseCallback<QrTransactionResponse>() {
                    @Override
                    public void onSuccess(QrTransactionResponse response) {
                        // Reset before the status check so a later tick can ask again whatever the
                        // answer was.
                        polling = false;
                        // Only the exact status "PAID" counts; any other or null status leaves the
                        // tab waiting.
                        if (isViewAttached() && "PAID".equals(response.status)) {
                            // Cleared before navigating so no more ticks fire queries.
                            subscriptions.clear();
                            getView().navigate(ScreenType.SUCCESS_COMMON, new QueryQrSuccessViewModel(response.merchantName, response.amount));
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        // Failures stay silent; the flag reset lets the next tick retry.
                        polling = false;
                    }
                });
    }

    public boolean isPolling() {
        return polling;
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    public void detachView() {
        // Unsubscribed first so that ticks cannot reach a view that is being detached.
        subscriptions.clear();
        super.detachView();
    }
}

/*
 * Checks an address the user typed and asks the server, through the sendPaymentPlanMail operation,
 * to mail a document whose type follows the caller's flag. onSendMailClicked only asks the view to
 * confirm, offering the user's masked address. sendPaymentPlanMail then validates, shows loading
 * and makes the request. A success sends the view to the mail-success screen and an error shows
 * the server's message; both hide loading first.
 */
package com.sysabex.paycell.ui.my_financell_detail.payment_plan;

import android.content.Context;
import android.util.Patterns;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.User;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;

import javax.inject.Inject;

/** Mails the shown payment plan (or bill receipt, without an agreement number) to the address the user confirms. */
public class PaymentPlanPresenter extends BasePresenter<PaymentPlanView> {
    private final ApiClient apiClient;
    private Context context;

    /**
     * Request body with the trimmed address, the noBlg value passed through unchanged and the
     * document type chosen from the caller's flag.
     */
    static class SendMailRequest extends BaseRequest {
        final String email;
        final String noBlg;
        final String documentType;

        SendMailRequest(String email, String noBlg, String documentType) {
            this.email = email;
            this.noBlg = noBlg;
            this.documentType = documentType;
        }
    }

    @Inject
    public PaymentPlanPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void attachContext(Context context) {
        this.context = context;
    }

    public void onSendMailClicked() {
        User user = AppContext.getInstance().getUser();
        // A missing user or masked address becomes an empty string, so the confirmation never
        // receives null.
        getView().showSendConfirmation(user != null && user.getMaskedEmail() != null ? user.getMaskedEmail() : "");
    }

    public void sendPaymentPlanMail(String email, String noBlg, boolean hasNoBlg) {
        // The address is trimmed before it is matched against Android's e-mail pattern; null or a
        // value such as "name@" shows the localized error and sends nothing.
        if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            getView().showMessage(LocalizedStrings.getString("paycell_app_financell_send_payment_plan_invalid_mail"), null, false);
            return;
        }
        // Loading starts only after validation, so a rejected address leaves nothing to hide.
        getView().showLoading();
        apiClient.call("sendPaymentPlanMail", new SendMailRequest(email.trim(), noBlg, hasNoBlg ? "PAYMENT_PLAN" : "BILL_RECEIPT"),
                BaseResponse.class, new ApiClient.ResponseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The answer can arrive after the page closed; the view is touched only
                        // while it is still attached.
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().navigate(ScreenType.FINANCELL_MAIL_SUCCESS);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        // The error code is ignored; only the server's message text is shown.
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().showMessage(message, null, false);
                        }
                    }
                });
    }
}

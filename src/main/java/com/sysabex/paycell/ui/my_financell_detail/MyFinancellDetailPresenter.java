/*
 * Serves the credit detail page with two server calls. loadPaymentMethod must run first, because
 * both answers use its context and the installment call uses its payment method. The installment
 * path sends getFinancellCorporations and opens the debt inquiry page in DialogActivity with the
 * answer and the caller's tckn. The plan path sends getPaymentPlan, decodes the Base64 document
 * into a cache file and navigates to the plan screen with the file's URI. Answer wraps both calls
 * so nothing runs once the page is detached.
 */
package com.sysabex.paycell.ui.my_financell_detail;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.data.models.response.GetCorporationsResponse;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

/**
 * Pays an installment of the credit (the credit's corporation is looked up, then its debt inquiry
 * opens) and shows its payment plan (the server's PDF, kept in a file while it is shown).
 */
public class MyFinancellDetailPresenter extends BasePresenter<MyFinancellDetailView> {
    private final ApiClient apiClient;
    /**
     * Null until loadPaymentMethod runs; used to start the activity and to find the cache
     * directory.
     */
    private Context context;
    private PaymentMethod paymentMethod;

    static class CreditRequest extends BaseRequest {
        final String noblg;

        CreditRequest(String noblg) {
            this.noblg = noblg;
        }
    }

    static class PaymentPlanResponse extends BaseResponse {
        /**
         * Base64 text of the plan's PDF, decoded in openPaymentPlan.
         */
        String document;
    }

    @Inject
    public MyFinancellDetailPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void loadPaymentMethod(Context context, PaymentMethod paymentMethod) {
        this.context = context;
        this.paymentMethod = paymentMethod;
    }

    public void startInstallmentPayment(String tckn) {
        getView().showLoading();
        // The server is told which credit's installment is to be paid.
        apiClient.call("getFinancellCorporations", new CreditRequest(paymentMethod.getNoblg()), GetCorporationsResponse.class, new Answer<GetCorporationsResponse>() {
            @Override
            void answer(GetCorporationsResponse response) {
                // Loading is hidden here because Answer hides it only on errors.
                getView().hideLoading();
                TransferModel transferModel = new TransferModel();
                transferModel.setTckn(tckn);
                transferModel.setTcknInitiate(true);
                // The corporations answer travels in the model to the debt inquiry page, which
                // setPage names.
                transferModel.setGetCorporationsResponse(response);
                transferModel.setPage(ScreenType.NEW_UI_FINANCELL_DEBT_INQUIRY);
                context.startActivity(DialogActivity.newIntent(context, transferModel));
            }
        });
    }

    public void openPaymentPlan(PaymentMethod method) {
        getView().showLoading();
        // The credit is taken from the argument, not from the stored payment method, though
        // context still has to be loaded first.
        apiClient.call("getPaymentPlan", new CreditRequest(method.getNoblg()), PaymentPlanResponse.class, new Answer<PaymentPlanResponse>() {
            @Override
            void answer(PaymentPlanResponse response) {
                getView().hideLoading();
                // One file per credit in the cache directory, so opening the same credit's plan
                // again overwrites its file.
                File file = new File(context.getCacheDir(), "payment_plan_" + method.getNoblg() + ".pdf");
                // The stream is closed in all cases; if writing fails, the message is shown and no
                // navigation happens.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(Base64.decode(response.document, Base64.DEFAULT));
                } catch (IOException e) {
                    getView().showMessage(e.getMessage(), null, false);
                    return;
                }
                // The plan screen gets the file's URI as a string and the credit's noblg.
                getView().navigate(ScreenType.FINANCELL_PAYMENT_PLAN, Uri.fromFile(file).toString(), method.getNoblg());
            }
        });
    }

    /** An answer for the page; none when the page has gone meanwhile. */
    private abstract class Answer<T> implements ApiClient.ResponseCallback<T> {
        /**
         * Runs only on success with an attached view; each answer hides the loading itself.
         */
        abstract void answer(T response);

        @Override
        public void onSuccess(T response) {
            if (isViewAttached()) {
                answer(response);
            }
        }

        @Override
        public void onError(String code, String message) {
            // Errors arriving after the page is gone are dropped; otherwise loading is hidden and
            // the server's message shown.
            if (isViewAttached()) {
                getView().hideLoading();
                getView().showMessage(message, null, false);
            }
        }
    }
}

/*
 * Callbacks through which a face-definition presenter drives its page: loading, messages, replayed
 * activity results and success.
 */
package com.sysabex.paycell.ui.face_recognition.face_definition;

import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.util.data.loader.balance.BalanceLoader;

public interface CreateFaceDefinitionView {
    void replayActivityResult();

    /**
     * Success hands over a balance loader together with the payment methods.
     */
    void showSuccess(BalanceLoader balanceLoader, PaymentMethodsResponse paymentMethodsResponse);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}

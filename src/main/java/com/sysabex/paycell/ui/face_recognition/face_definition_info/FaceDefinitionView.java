/*
 * Page calls made by FaceDefinitionPresenter: loading, messages, payment methods, and the face and
 * fast checkout state it sets or restores.
 */
package com.sysabex.paycell.ui.face_recognition.face_definition_info;

import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;

public interface FaceDefinitionView {
    void setPaymentMethodsResponse(PaymentMethodsResponse paymentMethodsResponse);

    void onPaymentMethodsLoaded(PaymentMethodsResponse paymentMethodsResponse);

    void setInitialPaymentMethod(PaymentMethod paymentMethod);

    void setFastCheckoutEnabled(boolean isEnabled);

    void setFaceRegistered(boolean flag);

    /**
     * Takes the raw status text; the presenter passes the earlier value back here when an update
     * fails.
     */
    void setFastPaymentStatus(String status);

    void checkFaceDetailSwitch();

    void onDialogBack();

    void onFastCheckoutStatusChanged(String status);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}

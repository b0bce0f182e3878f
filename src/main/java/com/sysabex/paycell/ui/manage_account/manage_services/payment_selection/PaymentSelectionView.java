/*
 * Calls the payment selection presenter makes: list the methods with the current one marked, show
 * or hide loading, show errors, go back after saving.
 */
package com.sysabex.paycell.ui.manage_account.manage_services.payment_selection;

import com.sysabex.paycell.data.models.response.OilPaymentApprovalMethod;

import java.util.ArrayList;

public interface PaymentSelectionView {
    void showPaymentMethods(ArrayList<OilPaymentApprovalMethod> methods, String selectedPaymentApprovalMethod);

    void navigateBack();

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}

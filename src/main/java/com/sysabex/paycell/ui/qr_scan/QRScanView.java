/*
 * Declares what the QR transfer screen can be told to do: show the sender's payment method, show
 * or replace the method list, show the receiver's phone and the toolbar title, set the pager's
 * text, amount and position, step forward or reset the pager, hide the keyboard, show the fee,
 * show a message and navigate to another screen.
 */
package com.sysabex.paycell.ui.qr_scan;

import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.response.MoneyTransferFeeResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.util.ArrayList;

/**
 * The transfer to a scanned QR: the sender's method, the receiver, and the pager's three steps.
 */
public interface QRScanView {
    void showSenderInfo(PaymentMethod paymentMethod);

    void showPaymentMethods(ArrayList<PaymentMethod> paymentMethods);

    void updatePaymentMethods(ArrayList<PaymentMethod> paymentMethods);

    void showReceiverPhone(String receiverPhone);

    void setToolbarTitle(String qrScanMode);

    void updatePagerText(String text);

    void updatePagerAmount(String formattedAmount);

    void setPagerPosition(int position);

    void goToNextPage();

    void hideKeyboard();

    void resetPager();

    void showFee(MoneyTransferFeeResponse feeResponse);

    void showMessage(String message, String title, boolean full);

    void navigate(ScreenType screenType, Object... args);
}

/*
 * Screen callbacks for adding a card: loading state and messages, the 3-D Secure prompt with the
 * check's order details, and the outcome of adding.
 */
package com.sysabex.paycell.ui.manage_account.add_card;

/** The add-card screen as its presenter sees it. */
public interface AddCardView {
    void onCardAdded(String birthDate, String maskedPan, String ownerName, String price, String rideCount);

    void showThreeDDialog(String maskedPan, String status, String transactionId, String orderId, String threeDSessionId);

    void onCardAddFailed(String successResponseCode, String message, String additionalData);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}

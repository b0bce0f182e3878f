/*
 * What the payment history presenter calls on its page: it passes the loaded entries or an error
 * message.
 */
package com.sysabex.paycell.ui.istanbulkart.payment_history;

import java.util.ArrayList;

public interface IstanbulkartPaymentHistoryView {
    void showPaymentHistory(ArrayList<PaymentHistoryItem> items);

    void showMessage(String message, String title, boolean full);
}

/*
 * Server answer for the history request; the list starts empty, so an answer that never fills it
 * yields no entries rather than null.
 */
package com.sysabex.paycell.ui.istanbulkart.payment_history;

import com.sysabex.paycell.data.models.response.BaseResponse;

import java.util.ArrayList;

public class PaymentHistoryResponse extends BaseResponse {
    private ArrayList<PaymentHistoryItem> items = new ArrayList<>();

    public ArrayList<PaymentHistoryItem> getItems() {
        return items;
    }
}

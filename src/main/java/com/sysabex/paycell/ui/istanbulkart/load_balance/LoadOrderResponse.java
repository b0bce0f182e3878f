package com.sysabex.paycell.ui.istanbulkart.load_balance;

import com.sysabex.paycell.data.models.response.BaseResponse;

/** An ordered transit card load, to be paid under its order id. */
public class LoadOrderResponse extends BaseResponse {
    String orderId;
}

package com.sysabex.paycell.ui.manage_account.add_card;

import com.sysabex.paycell.data.models.response.BaseResponse;

/** The checked card's 3-D Secure order, or the added card. */
public class CheckCardResponse extends BaseResponse {
    String maskedPan;
    String status;
    String transactionId;
    public String orderId;
    String threeDSessionId;
    String birthDate;
    String ownerName;
}

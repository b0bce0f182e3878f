package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class MoneyTransferFeeResponse extends BaseResponse implements Serializable {
    private String transferToken;
    private String transferFee;

    public String getTransferToken() {
        return transferToken;
    }

    public String getTransferFee() {
        return transferFee;
    }
}

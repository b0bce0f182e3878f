/*
 * Holds an OTP expiry and a transfer token, both mapped by Gson from the keys in their
 * SerializedName annotations.
 */
package com.sysabex.paycell.data.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MoneyTransferOperationsCompleteResponse extends BaseResponse implements Serializable {

    /**
     * The expiry is kept as a raw string with no date parsing here, so callers must interpret its
     * format.
     */
    @SerializedName("otpExpireDate")
    private String otpExpireDate;

    @SerializedName("transferToken")
    private String transferToken;


    public String getOtpExpireDate() {
        return this.otpExpireDate;
    }

    public String getTransferToken() {
        return this.transferToken;
    }

    public void setOtpExpireDate(String otpExpireDate) {
        this.otpExpireDate = otpExpireDate;
    }

    public void setTransferToken(String transferToken) {
        this.transferToken = transferToken;
    }
}

/*
 * Header fields of a reply: transaction id, date-time, code and description, all strings with
 * getters and setters. Because every field is settable, the app can build or edit a header as well
 * as receive one. The date-time is kept as text, and the code is a string, so checks against
 * expected codes must be string comparisons.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class ResponseHeader implements Serializable {
    private String transactionId;
    private String responseDateTime;
    private String responseCode;
    private String responseDescription;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getResponseDateTime() {
        return responseDateTime;
    }

    public void setResponseDateTime(String responseDateTime) {
        this.responseDateTime = responseDateTime;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseDescription() {
        return responseDescription;
    }

    public void setResponseDescription(String responseDescription) {
        this.responseDescription = responseDescription;
    }
}

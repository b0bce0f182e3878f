package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class GetBenefitResponse extends BaseResponse implements Serializable {
    private String benefitCode;
    /** 0: the gift was won and waits to be used; 2: it is still to be won (the shake page). */
    private int status;

    public String getBenefitCode() {
        return benefitCode;
    }

    public int getStatus() {
        return status;
    }
}

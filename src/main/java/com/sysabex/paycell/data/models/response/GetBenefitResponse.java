package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class GetBenefitResponse extends BaseResponse implements Serializable {
    private String benefitCode;

    public String getBenefitCode() {
        return benefitCode;
    }
}

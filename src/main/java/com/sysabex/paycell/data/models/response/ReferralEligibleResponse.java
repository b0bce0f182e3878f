/*
 * Reply with one eligibility flag, read through getEligible, which is false when not filled.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class ReferralEligibleResponse extends BaseResponse implements Serializable {
    private boolean eligible;

    public boolean getEligible() {
        return eligible;
    }
}

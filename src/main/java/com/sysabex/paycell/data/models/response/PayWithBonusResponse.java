/*
 * Reply to a bonus payment carrying one message string, which is null when not filled.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class PayWithBonusResponse extends BaseResponse implements Serializable {
    private String successMessage;

    public String getSuccessMessage() {
        return successMessage;
    }
}

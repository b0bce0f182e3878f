/*
 * Face comparison reply whose match rate arrives as a string, so callers must parse it before
 * comparing it as a number.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class DigitalKycFaceComparisonResponse extends BaseResponse implements Serializable {
    private String matchRate;

    public String getMatchRate() {
        return matchRate;
    }
}

/*
 * Extends BaseRequest with a code and a filter string plus two boolean flags, all exposed through
 * plain accessors with no validation. The class is Serializable like the other holding requests.
 */
package com.sysabex.paycell.data.models.request;

import java.io.Serializable;

public class GetHoldingDetailRequest extends BaseRequest implements Serializable {

    private String code;
    private String filter;
    /**
     * Both flags are primitives and read false until set, so an untouched request reports no
     * holding and showVerifyMernis as false.
     */
    private boolean hasHolding;
    private boolean showVerifyMernis;


    public String getCode() {
        return this.code;
    }

    public String getFilter() {
        return this.filter;
    }

    public boolean isHasHolding() {
        return this.hasHolding;
    }

    public boolean isShowVerifyMernis() {
        return this.showVerifyMernis;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setHasHolding(boolean hasHolding) {
        this.hasHolding = hasHolding;
    }

    public void setShowVerifyMernis(boolean showVerifyMernis) {
        this.showVerifyMernis = showVerifyMernis;
    }
}

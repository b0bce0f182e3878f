/*
 * Adds a list of HoldingAgreement entries to BaseResponse. The list is stored and returned by
 * reference, so it is null until set and callers share the same instance.
 */
package com.sysabex.paycell.data.models.response;

import com.sysabex.paycell.data.models.common.HoldingAgreement;

import java.io.Serializable;
import java.util.ArrayList;

public class GetHoldingAgreementsResponse extends BaseResponse implements Serializable {

    private ArrayList<HoldingAgreement> agreementList;

    public ArrayList<HoldingAgreement> getAgreementList() {
        return this.agreementList;
    }

    public void setAgreementList(ArrayList<HoldingAgreement> agreementList) {
        this.agreementList = agreementList;
    }
}

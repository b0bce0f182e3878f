/*
 * Reply listing the OilPaymentApprovalMethod options next to a single string naming one method.
 * Nothing here checks that this string matches any entry's name.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetOilPaymentApprovalMethodsResponse extends BaseResponse implements Serializable {
    private ArrayList<OilPaymentApprovalMethod> paymentApprovalMethods;
    private String paymentApprovalMethod;

    public ArrayList<OilPaymentApprovalMethod> getPaymentApprovalMethods() {
        return paymentApprovalMethods;
    }

    /** The method the user has chosen so far. */
    public String getPaymentApprovalMethod() {
        return paymentApprovalMethod;
    }
}

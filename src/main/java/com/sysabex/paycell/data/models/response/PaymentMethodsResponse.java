/*
 * Payment methods reply extending BaseResponseWithType with one PaymentMethod list, returned
 * directly and null when not filled.
 */
package com.sysabex.paycell.data.models.response;

import com.sysabex.paycell.data.models.common.PaymentMethod;
import java.io.Serializable;
import java.util.ArrayList;

public class PaymentMethodsResponse extends BaseResponseWithType implements Serializable {
    private ArrayList<PaymentMethod> paymentMethod;

    public ArrayList<PaymentMethod> getPaymentMethod() {
        return paymentMethod;
    }
}

package com.sysabex.paycell.util;

import com.sysabex.paycell.data.models.common.PaymentMethod;

import java.util.List;

/** The user's payment methods as a list to choose from. */
public final class PaymentMethodUtils {
    private PaymentMethodUtils() {
    }

    /** No method of the list is chosen any more. */
    public static void clearSelection(List<PaymentMethod> paymentMethods) {
        if (paymentMethods != null) {
            for (PaymentMethod method : paymentMethods) {
                method.setSelected(false);
            }
        }
    }

    /** The methods as a list of their own; none when there is no list. */
    public static java.util.ArrayList<PaymentMethod> toArrayList(List<PaymentMethod> paymentMethods) {
        return paymentMethods != null ? new java.util.ArrayList<>(paymentMethods) : new java.util.ArrayList<>();
    }
}

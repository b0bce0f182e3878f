package com.sysabex.paycell.util.data.payment.card;

import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.PaymentMethodType;

import java.util.ArrayList;
import java.util.Comparator;

/** Rules on the user's payment methods. */
public final class CardValidator {
    private CardValidator() {
    }

    /** The methods a fast checkout can charge: the mobile line and cards that have not expired. */
    public static ArrayList<PaymentMethod> getEligiblePaymentMethods(ArrayList<PaymentMethod> methods) {
        ArrayList<PaymentMethod> eligible = new ArrayList<>();
        for (PaymentMethod method : methods) {
            if (method.getPaymentMethodType() != null && method.getPaymentMethodType() != PaymentMethodType.EMONEY && !method.isExpired()) {
                eligible.add(method);
            }
        }
        return eligible;
    }

    /** The methods in the order they are offered: the default first, expired ones last. */
    public static ArrayList<PaymentMethod> sortPaymentMethods(ArrayList<PaymentMethod> methods) {
        ArrayList<PaymentMethod> sorted = new ArrayList<>(methods);
        sorted.sort(Comparator.comparing((PaymentMethod m) -> !m.isDefault()).thenComparing(PaymentMethod::isExpired));
        return sorted;
    }

    /** A method that can pay: not expired, and not a closed mobile line. */
    public static boolean isValid(PaymentMethod method) {
        return method != null && !method.isExpired()
                && !(method.getPaymentMethodType() == com.sysabex.paycell.data.models.common.PaymentMethodType.DCB && method.isDcbClosed());
    }

    /** The methods that can pay, in their order; none when there is no list. */
    public static ArrayList<PaymentMethod> filterValid(java.util.List<PaymentMethod> methods) {
        ArrayList<PaymentMethod> valid = new ArrayList<>();
        if (methods != null) {
            methods.stream().filter(CardValidator::isValid).forEach(valid::add);
        }
        return valid;
    }
}

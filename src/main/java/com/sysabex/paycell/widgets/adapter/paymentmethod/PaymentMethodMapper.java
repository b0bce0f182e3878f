/*
 * Converts each CreditInfoNew to a PaymentMethod through Gson. The credit is serialised to a JSON
 * tree, a paymentMethodType property of "FINANCELL" is added, and the tree is read back as a
 * PaymentMethod. Fields carry over wherever the two classes share serialised names. The output
 * keeps the input order.
 */
package com.sysabex.paycell.widgets.adapter.paymentmethod;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sysabex.paycell.data.models.common.CreditInfoNew;
import com.sysabex.paycell.data.models.common.PaymentMethod;

import java.util.ArrayList;

/** Turns the server's credits into payment methods of the type FINANCELL, field by field. */
public final class PaymentMethodMapper {
    private static final Gson GSON = new Gson();

    private PaymentMethodMapper() {
    }

    public static ArrayList<PaymentMethod> toPaymentMethods(ArrayList<CreditInfoNew> credits) {
        ArrayList<PaymentMethod> methods = new ArrayList<>();
        for (CreditInfoNew credit : credits) {
            JsonObject fields = GSON.toJsonTree(credit).getAsJsonObject();
            // addProperty replaces any paymentMethodType the credit's tree already holds.
            fields.addProperty("paymentMethodType", "FINANCELL");
            methods.add(GSON.fromJson(fields, PaymentMethod.class));
        }
        return methods;
    }
}

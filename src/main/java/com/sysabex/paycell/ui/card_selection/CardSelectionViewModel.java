/*
 * An immutable result holder, filled once by its constructor and read through getters. It carries
 * the chosen payment method, the latest methods list, and two flags that tell the caller whether
 * the selection or the list changed. Because it is Serializable, writing an instance out also
 * needs PaymentMethod and PaymentMethodsResponse to serialize.
 */
package com.sysabex.paycell.ui.card_selection;

import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;

import java.io.Serializable;

/** What the card selection page hands back: the chosen method and whether the list changed. */
public class CardSelectionViewModel implements Serializable {
    private PaymentMethod selectedPaymentMethod;
    private PaymentMethodsResponse paymentMethodsResponse;
    /**
     * The two flags are set independently, so a caller may get either, both or neither of them
     * true.
     */
    private boolean selectionChanged;
    private boolean listUpdated;

    public CardSelectionViewModel(PaymentMethod selectedPaymentMethod, PaymentMethodsResponse paymentMethodsResponse,
                                  boolean selectionChanged, boolean listUpdated) {
        this.selectedPaymentMethod = selectedPaymentMethod;
        this.paymentMethodsResponse = paymentMethodsResponse;
        this.selectionChanged = selectionChanged;
        this.listUpdated = listUpdated;
    }

    public PaymentMethod getSelectedPaymentMethod() {
        return selectedPaymentMethod;
    }

    public PaymentMethodsResponse getPaymentMethodsResponse() {
        return paymentMethodsResponse;
    }

    public boolean isSelectionChanged() {
        return selectionChanged;
    }

    public boolean isListUpdated() {
        return listUpdated;
    }
}

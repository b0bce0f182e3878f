package com.sysabex.paycell.util.flow.summary.request;

import com.sysabex.paycell.v2.widgets.PaymentMethodComponent.PaymentMethodItem;

/** Asks the address form to complete the picked address. */
public class AddressSelectionRequest {
    public final PaymentMethodItem selection;

    public AddressSelectionRequest(PaymentMethodItem selection) {
        this.selection = selection;
    }
}

package com.sysabex.paycell.ui.card_request.address_add;

import com.sysabex.paycell.data.models.common.Address;

import java.io.Serializable;

/** What the address form hands back: the address it added. */
public class AddressResultModel implements Serializable {
    public boolean added;
    public boolean updated;
    public Address address;
    /** The picked address that the form completed. */
    public com.sysabex.paycell.v2.widgets.PaymentMethodComponent.PaymentMethodItem selection;

    public AddressResultModel(boolean added, Address address) {
        this.added = added;
        this.address = address;
    }
}

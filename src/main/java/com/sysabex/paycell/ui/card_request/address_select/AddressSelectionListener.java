package com.sysabex.paycell.ui.card_request.address_select;

/** Told which address row the user tapped. */
public interface AddressSelectionListener {
    void onAddressSelected(AddressItem item);
}

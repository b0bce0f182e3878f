package com.sysabex.paycell.ui.card_request.address_add.picker_dialog;

/** The level of an address a picker chooses; each level lies inside the one before. */
public enum AddressPickerType {
    CITY, COUNTY, NEIGHBORHOOD, STREET
}

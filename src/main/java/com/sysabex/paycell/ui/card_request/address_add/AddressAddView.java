package com.sysabex.paycell.ui.card_request.address_add;

import com.sysabex.paycell.data.models.common.Address;

/** The address form as its presenter sees it. */
public interface AddressAddView {
    void onAddressSaved(Address address);

    void showError(String message);
}

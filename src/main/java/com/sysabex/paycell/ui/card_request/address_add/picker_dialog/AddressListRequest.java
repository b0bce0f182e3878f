package com.sysabex.paycell.ui.card_request.address_add.picker_dialog;

import com.sysabex.paycell.data.models.request.BaseRequest;

/** Asks for the places of one level inside the given parent (none for cities). */
public class AddressListRequest extends BaseRequest {
    private final String type;
    private final String parentId;

    public AddressListRequest(AddressPickerType type, String parentId) {
        this.type = type.name();
        this.parentId = parentId;
    }
}

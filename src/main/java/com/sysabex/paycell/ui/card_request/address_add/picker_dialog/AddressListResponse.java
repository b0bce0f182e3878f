/*
 * Reply to getAddressList; the field starts as an empty list, so getItems returns an empty list
 * when nothing sets it.
 */
package com.sysabex.paycell.ui.card_request.address_add.picker_dialog;

import com.sysabex.paycell.data.models.common.AddressInfo;
import com.sysabex.paycell.data.models.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class AddressListResponse extends BaseResponse {
    private List<AddressInfo> items = new ArrayList<>();

    public List<AddressInfo> getItems() {
        return items;
    }
}

/*
 * Reply to saveAddress carrying the stored address, which the presenter reads through getAddress.
 */
package com.sysabex.paycell.ui.card_request.address_add;

import com.sysabex.paycell.data.models.common.Address;
import com.sysabex.paycell.data.models.response.BaseResponse;

public class SaveAddressResponse extends BaseResponse {
    private Address address;

    public Address getAddress() {
        return address;
    }
}

package com.sysabex.paycell.ui.card_request.address_add;

import com.sysabex.paycell.data.models.request.BaseRequest;

/** A new delivery address: the names, the codes of its levels and the rest as typed. */
public class SaveAddressRequest extends BaseRequest {
    String name;
    String surname;
    String alias;
    String cityCode;
    String countyCode;
    String neighborhoodCode;
    String streetCode;
    String buildingNumber;
    String postCode;
    String detail;
}

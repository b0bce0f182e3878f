/*
 * A BaseResponse that adds one read-only address string, which is null until deserialization fills
 * it.
 */
package com.sysabex.paycell.data.models.request;

import com.sysabex.paycell.data.models.response.BaseResponse;
import java.io.Serializable;

public class GetAddressResponse extends BaseResponse implements Serializable {
    private String addressText;

    public String getAddressText() {
        return addressText;
    }
}

/*
 * A BaseResponse with an added int responseType, which reads as 0 when it is neither set nor
 * present in the data.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class BaseResponseWithType extends BaseResponse implements Serializable {
    private int responseType;

    public int getResponseType() {
        return responseType;
    }

    public void setResponseType(int responseType) {
        this.responseType = responseType;
    }
}

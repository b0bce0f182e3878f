/*
 * Exposes a list of HoldingInfo entries through a getter only; nothing in this class assigns the
 * field.
 */
package com.sysabex.paycell.data.models.response;

import com.sysabex.paycell.data.models.common.HoldingInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class GetHoldingInfoResponse extends BaseResponse implements Serializable {

    private ArrayList<HoldingInfo> holdingInfoList;

    public ArrayList<HoldingInfo> getHoldingInfoList() {
        return this.holdingInfoList;
    }
}

/*
 * Reply with a list of CorporationInfo. The getter returns the stored list, which is null if
 * nothing filled it.
 */
package com.sysabex.paycell.data.models.response;

import com.sysabex.paycell.data.models.common.CorporationInfo;
import java.io.Serializable;
import java.util.ArrayList;

public class GetCorporationsResponse extends BaseResponse implements Serializable {
    private ArrayList<CorporationInfo> corporationInfos;

    public ArrayList<CorporationInfo> getCorporationInfos() {
        return corporationInfos;
    }
}

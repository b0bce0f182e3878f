package com.sysabex.paycell.managers;

import com.sysabex.paycell.data.models.common.CorporationInfo;

import java.util.ArrayList;
import java.util.List;

/** The bill companies (corporations) the server last listed. */
public class CorporationStore {
    private List<CorporationInfo> corporations = new ArrayList<>();

    public void setCorporations(List<CorporationInfo> corporations) {
        this.corporations = corporations != null ? corporations : new ArrayList<>();
    }

    /** The first corporation with the code, or null. */
    public CorporationInfo getFirstCorporationInfoByCorpCode(int corpCode) {
        for (CorporationInfo corporation : corporations) {
            if (corporation.getCorpCode() == corpCode) {
                return corporation;
            }
        }
        return null;
    }
}

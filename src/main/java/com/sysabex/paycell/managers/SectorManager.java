package com.sysabex.paycell.managers;

import com.sysabex.paycell.data.models.common.CorporationInfo;
import com.sysabex.paycell.data.models.common.SectorInfo;

/** The sector (electricity, water, phone ...) that a bill company is in. */
public class SectorManager {
    /** The corporation's sector; an unknown corporation gets a sector with no name. */
    public SectorInfo getSectorInfoByCorporation(CorporationInfo corporation) {
        return corporation != null && corporation.getSectorInfo() != null ? corporation.getSectorInfo() : new SectorInfo();
    }
}

package com.sysabex.paycell.util;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.SectorInfo;

/** How a bill company's sector is drawn: its icon and text colour. */
public final class SectorStyleUtil {
    private SectorStyleUtil() {
    }

    public static int getIconRes(SectorInfo sector) {
        return R.drawable.icon_merchant_place_holder;
    }

    public static int getTextColorRes(SectorInfo sector) {
        return android.R.color.black;
    }
}

package com.sysabex.paycell.managers;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.data.models.common.CorporationInfo;
import com.sysabex.paycell.data.models.response.AppMerchant;

/** Finds the app's merchants among those the server last listed. */
public class MerchantStore {
    /** The merchant whose payment-gateway code is the corporation's code, or null. */
    public AppMerchant findAppMerchantWithVendorId(CorporationInfo corporation) {
        if (corporation == null) {
            return null;
        }
        for (AppMerchant merchant : AppContext.getInstance().getMerchants()) {
            if (String.valueOf(corporation.getCorpCode()).equals(merchant.getCpgwCorpCode())) {
                return merchant;
            }
        }
        return null;
    }
}

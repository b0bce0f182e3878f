/*
 * Reply holding a list of AppMerchant. The getter hands back the stored list itself and the setter
 * replaces it, so changes made through either are seen by every holder of this instance.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAppMerchantsResponse extends BaseResponse implements Serializable {
    private ArrayList<AppMerchant> appMerchants;

    public ArrayList<AppMerchant> getAppMerchants() {
        return appMerchants;
    }

    public void setAppMerchants(ArrayList<AppMerchant> appMerchants) {
        this.appMerchants = appMerchants;
    }
}

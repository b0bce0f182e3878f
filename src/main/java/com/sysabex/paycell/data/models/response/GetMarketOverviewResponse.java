/*
 * Carries a list of Holding entries under marketOverview, the same Holding type the holdings and
 * transaction responses use; the list is null until set.
 */
package com.sysabex.paycell.data.models.response;

import com.sysabex.paycell.data.models.common.Holding;

import java.io.Serializable;
import java.util.ArrayList;

public class GetMarketOverviewResponse extends BaseResponse implements Serializable {

    private ArrayList<Holding> marketOverview;

    public ArrayList<Holding> getMarketOverview() {
        return this.marketOverview;
    }

    public void setMarketOverview(ArrayList<Holding> marketOverview) {
        this.marketOverview = marketOverview;
    }
}

/*
 * Carries what the all-list page shows, fixed at construction: two titles, the holding rows and
 * the flag for hiding balances. Getters return them as given, and the list is shared, not copied.
 */
package com.sysabex.paycell.util.holdings.model;

import com.sysabex.paycell.data.models.common.Holding;

import java.util.ArrayList;

/** What the all-list page shows: its titles, the rows and whether the rows hide the balances. */
public class HoldingsViewModel {
    private final String title;
    private final String header;
    private final ArrayList<Holding> holdings;
    /**
     * This is a boxed Boolean, so it may be null; unboxing it into a boolean would then throw
     * NullPointerException.
     */
    private final Boolean hideDetails;

    public HoldingsViewModel(String title, String header, ArrayList<Holding> holdings, Boolean hideDetails) {
        this.title = title;
        this.header = header;
        this.holdings = holdings;
        this.hideDetails = hideDetails;
    }

    public String getTitle() {
        return title;
    }

    public String getHeader() {
        return header;
    }

    public ArrayList<Holding> getHoldings() {
        return holdings;
    }

    public Boolean getHideDetails() {
        return hideDetails;
    }
}

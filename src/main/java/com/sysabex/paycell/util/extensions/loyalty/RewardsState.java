package com.sysabex.paycell.util.extensions.loyalty;

import com.sysabex.paycell.data.models.response.EligibleCatalogCategory;
import com.sysabex.paycell.data.models.response.GetBonusBonus;
import com.sysabex.paycell.data.models.response.WithImage;

import java.util.ArrayList;
import java.util.List;

/** What the rewards page shows: the bonus, the highlights and the catalog groups, or no data. */
public class RewardsState {
    private final GetBonusBonus bonus;
    private final List<WithImage> highlights;
    private final ArrayList<EligibleCatalogCategory> categories;

    public RewardsState(GetBonusBonus bonus, List<WithImage> highlights, ArrayList<EligibleCatalogCategory> categories) {
        this.bonus = bonus;
        this.highlights = highlights;
        this.categories = categories;
    }

    /** Nothing to show: no catalog group came. */
    public boolean isNoData() {
        return categories == null || categories.isEmpty();
    }

    public GetBonusBonus getBonus() {
        return bonus;
    }

    public List<WithImage> getHighlights() {
        return highlights;
    }

    public ArrayList<EligibleCatalogCategory> getCategories() {
        return categories;
    }
}

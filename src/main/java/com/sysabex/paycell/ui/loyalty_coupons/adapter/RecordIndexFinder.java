package com.sysabex.paycell.ui.loyalty_coupons.adapter;

import com.sysabex.paycell.data.models.common.FavouriteModel;

import java.util.List;

/** Finds a record in a reloaded list by its id. */
public final class RecordIndexFinder {
    private RecordIndexFinder() {
    }

    /** The position of the record with the id, or -1 when it is no longer in the list. */
    public static int findRecordIndex(List<FavouriteModel> records, String recordId) {
        for (int i = 0; i < records.size(); i++) {
            if (recordId.equals(records.get(i).getIbanRecordId())) {
                return i;
            }
        }
        return -1;
    }
}

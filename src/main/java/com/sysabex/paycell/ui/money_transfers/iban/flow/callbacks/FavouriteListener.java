/*
 * Callback for a tapped saved IBAN, passing the saved record and the image view that showed it.
 */
package com.sysabex.paycell.ui.money_transfers.iban.flow.callbacks;

import com.sysabex.paycell.data.models.common.FavouriteModel;
import com.sysabex.paycell.widgets.TextCircularImageView;

/** A saved IBAN was tapped. */
public interface FavouriteListener {
    void onFavouriteSelected(FavouriteModel favourite, TextCircularImageView image);
}

/*
 * Reply with a list of FavouriteModel entries. The getter returns the stored list, null when not
 * filled.
 */
package com.sysabex.paycell.data.models.response;

import com.sysabex.paycell.data.models.common.FavouriteModel;
import java.io.Serializable;
import java.util.ArrayList;

public class MoneyTransferGetFavouritesResponse extends BaseResponse implements Serializable {
    private ArrayList<FavouriteModel> favourites;

    public ArrayList<FavouriteModel> getFavourites() {
        return favourites;
    }
}

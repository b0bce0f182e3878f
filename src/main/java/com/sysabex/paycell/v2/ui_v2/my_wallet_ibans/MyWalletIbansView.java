/*
 * Calls the IBAN presenter makes on its tab: delivering load results, asking for delete
 * confirmation, reporting a delete, showing a sheet and looking up localized text.
 */
package com.sysabex.paycell.v2.ui_v2.my_wallet_ibans;

import com.sysabex.paycell.data.models.common.FavouriteModel;
import com.sysabex.paycell.data.models.response.MoneyTransferGetFavouritesResponse;
import com.sysabex.paycell.util.data.DataResource;
import com.sysabex.paycell.util.data.config.ItemCallback;
import com.sysabex.paycell.widgets.PaycellBottomSheetFragment;

/** The wallet's IBAN tab as its presenter sees it. */
public interface MyWalletIbansView {
    void onFavouritesLoaded(DataResource<MoneyTransferGetFavouritesResponse> result);

    /**
     * Its onItemChanged is called after a successful delete.
     */
    ItemCallback getItemCallback();

    void showBottomSheet(PaycellBottomSheetFragment sheet);

    void showDeleteConfirm(FavouriteModel favourite);

    String getText(String key);
}

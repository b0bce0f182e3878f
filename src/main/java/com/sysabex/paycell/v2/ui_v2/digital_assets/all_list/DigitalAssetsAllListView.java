/*
 * View for the all-list page: shows one list model as well as the trade gate's dialogs and
 * navigation.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets.all_list;

import com.sysabex.paycell.util.holdings.model.HoldingsViewModel;
import com.sysabex.paycell.v2.ui_v2.digital_assets.HoldingTradeView;

public interface DigitalAssetsAllListView extends HoldingTradeView {
    void showHoldings(HoldingsViewModel model);
}

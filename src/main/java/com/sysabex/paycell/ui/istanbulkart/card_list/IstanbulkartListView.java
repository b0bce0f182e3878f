package com.sysabex.paycell.ui.istanbulkart.card_list;

import java.util.List;

/** The transit card list as its presenter sees it. */
public interface IstanbulkartListView {
    void showCards(List<IstanbulkartItem> cards);

    void showMessage(String message, String title, boolean full);
}

package com.sysabex.paycell.ui.money_transfers.between_my_cards.flow.callbacks;

import android.view.View;

/** A page's more button: the whole list is shown. */
public interface BetweenMyCardsListener {
    void onMoreClicked(View view);
}

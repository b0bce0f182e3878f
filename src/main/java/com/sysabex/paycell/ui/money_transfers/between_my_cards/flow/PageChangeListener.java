package com.sysabex.paycell.ui.money_transfers.between_my_cards.flow;

import androidx.viewpager.widget.ViewPager;

/** Leaving the amount page for the sender or receiver page puts the header cards back as they were. */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final MoneyTransferBetweenMyCardsFragment fragment;

    PageChangeListener(MoneyTransferBetweenMyCardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        if (position < 2) {
            fragment.animateCardSelection(position);
        }
    }
}

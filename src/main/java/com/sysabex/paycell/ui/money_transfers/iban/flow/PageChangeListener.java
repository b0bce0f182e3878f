package com.sysabex.paycell.ui.money_transfers.iban.flow;

import androidx.viewpager.widget.ViewPager;

/** The page that comes into view shows the flow's latest state. */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final MoneyTransferToIbanFragment fragment;

    PageChangeListener(MoneyTransferToIbanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.refreshAdapter();
    }
}

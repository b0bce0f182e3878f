/*
 * Hides the soft keyboard whenever the pager lands on its first page.
 */
package com.sysabex.paycell.ui.money_transfers.iban.flow;

import androidx.viewpager.widget.ViewPager;

import com.sysabex.paycell.util.KeyboardUtils;

/** The sender and receiver pages take no typing: the keyboard goes. */
class PageSelectionListener extends ViewPager.SimpleOnPageChangeListener {
    private final MoneyTransferToIbanFragment fragment;

    PageSelectionListener(MoneyTransferToIbanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // getActivity() is null while the fragment is detached, so in that case the keyboard is
        // not touched.
        if (position == 0 && fragment.getActivity() != null) {
            KeyboardUtils.hideKeyboard(fragment.getActivity());
        }
    }
}

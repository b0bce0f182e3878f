package com.sysabex.paycell.v2.ui_v2.my_wallet_cards;

import com.sysabex.paycell.data.models.common.PaymentMethod;

import java.util.List;

/** The wallet's cards tab as its presenter sees it. */
public interface MyWalletCardsView {
    void showCards(List<PaymentMethod> cards);

    void showMessage(String message, String title, boolean full);
}

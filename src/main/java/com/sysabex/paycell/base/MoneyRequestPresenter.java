package com.sysabex.paycell.base;

/**
 * The main presenter's handling of a money request that the user opened from a card or a push.
 */
public interface MoneyRequestPresenter {
    void handleMoneyRequest(String amount, String rid, String tid);
}

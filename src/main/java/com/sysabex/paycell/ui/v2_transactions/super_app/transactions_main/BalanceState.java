package com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main;

/**
 * What the balance header shows: the total, and for an expandable header the balance and limit
 * rows; an error shows its text in place of the total, a removed header is hidden.
 */
public class BalanceState {
    public boolean isError;
    public boolean isRemoved;
    public boolean isExpandable;
    public String balanceText;
    public String leftBalanceText;
    public String rightBalanceText;
}

package com.sysabex.paycell.ui.istanbulkart.balance_update;

/** The waiting-load page shows what it is given; its presenter tells it nothing. */
public interface IstanbulkartBalanceUpdateView {
}

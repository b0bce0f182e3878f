package com.sysabex.paycell.ui.istanbulkart.balance_update;

import com.sysabex.paycell.base.BasePresenter;

import javax.inject.Inject;

public class IstanbulkartBalanceUpdatePresenter extends BasePresenter<IstanbulkartBalanceUpdateView> {
    @Inject
    public IstanbulkartBalanceUpdatePresenter() {
    }
}

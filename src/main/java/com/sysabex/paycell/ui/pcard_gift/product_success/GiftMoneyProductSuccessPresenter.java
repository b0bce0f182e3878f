package com.sysabex.paycell.ui.pcard_gift.product_success;

import com.sysabex.paycell.base.BasePresenter;

import javax.inject.Inject;

/** The bought gift is shown; leaving closes the page. */
public class GiftMoneyProductSuccessPresenter extends BasePresenter<GiftMoneyProductSuccessView> {
    @Inject
    public GiftMoneyProductSuccessPresenter() {
    }

    public void start() {
    }

    public void onBackClicked() {
        getView().close();
    }
}

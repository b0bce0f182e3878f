package com.sysabex.paycell.ui.pcard_gift.success;

import com.sysabex.paycell.base.BasePresenter;

import javax.inject.Inject;

/** The receipt of a bonus loaded on the card: close it, or go to the bonus. */
public class GiftMoneyTopupSuccessPresenter extends BasePresenter<GiftMoneyTopupSuccessView> {
    @Inject
    public GiftMoneyTopupSuccessPresenter() {
    }

    public void onCloseClicked() {
        getView().close();
    }

    public void onShowBonusClicked() {
        getView().close();
        getView().openBonus();
    }
}

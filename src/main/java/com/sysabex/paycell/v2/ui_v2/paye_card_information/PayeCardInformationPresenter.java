/*
 * Holds no state and makes no calls; its empty @Inject constructor lets Dagger create it.
 */
package com.sysabex.paycell.v2.ui_v2.paye_card_information;

import com.sysabex.paycell.base.BasePresenter;

import javax.inject.Inject;

public class PayeCardInformationPresenter extends BasePresenter<PayeCardInformationView> {
    @Inject
    public PayeCardInformationPresenter() {
    }
}

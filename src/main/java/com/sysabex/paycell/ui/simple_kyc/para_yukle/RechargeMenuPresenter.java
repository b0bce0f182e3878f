package com.sysabex.paycell.ui.simple_kyc.para_yukle;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.util.Navigation.ScreenType;

import javax.inject.Inject;

/** Money is added by a transfer: 401 from the user's own bank account, 402 from someone else's. */
public class RechargeMenuPresenter extends BasePresenter<RechargeMenuView> {
    @Inject
    public RechargeMenuPresenter() {
    }

    public void onMerchantSelected(AppMerchant merchant) {
        getView().navigate(ScreenType.KYC_BANK_LIST, merchant.getId() == 401 ? 1 : 2);
    }
}

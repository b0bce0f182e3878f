package com.sysabex.paycell.ui.send_gift;

import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.SendMoneyPresenter;
import com.sysabex.paycell.util.Navigation.ScreenType;

import javax.inject.Inject;

/** Money sent to a contact as a gift: the send-money flow, ending on the gift's own success page. */
public class SendGiftPresenter extends SendMoneyPresenter {
    @Inject
    public SendGiftPresenter(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    protected ScreenType successScreen() {
        return ScreenType.SEND_GIFT_SUCCESS;
    }
}

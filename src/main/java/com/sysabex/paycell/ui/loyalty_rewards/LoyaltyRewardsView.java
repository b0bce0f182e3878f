package com.sysabex.paycell.ui.loyalty_rewards;

import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.extensions.loyalty.RewardsState;

public interface LoyaltyRewardsView {
    void onTransferModelReceived(TransferModel model);

    void showRewards(RewardsState state);

    /** Opens the page a push or deep link left for this page; true when it was handled. */
    boolean handlePendingItem();

    void navigate(TransferModel transferModel);

    void navigate(ScreenType screenType, Object... args);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}

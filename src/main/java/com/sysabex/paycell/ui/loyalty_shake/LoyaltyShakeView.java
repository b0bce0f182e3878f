/*
 * Page side of the shake screen: receives its transfer model and navigates onward.
 */
package com.sysabex.paycell.ui.loyalty_shake;

import com.sysabex.paycell.data.models.common.TransferModel;

public interface LoyaltyShakeView {
    void onTransferModelReceived(TransferModel model);

    void navigate(TransferModel transferModel);
}

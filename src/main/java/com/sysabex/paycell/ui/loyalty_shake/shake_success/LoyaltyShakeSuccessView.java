/*
 * The shake success page only receives the transfer model it opens with.
 */
package com.sysabex.paycell.ui.loyalty_shake.shake_success;

import com.sysabex.paycell.data.models.common.TransferModel;

public interface LoyaltyShakeSuccessView {
    void onTransferModelReceived(TransferModel model);
}

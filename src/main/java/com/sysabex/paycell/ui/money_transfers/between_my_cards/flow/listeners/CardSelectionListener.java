/*
 * Called by the sender page's card rows with the tapped card and that row's picture view.
 */
package com.sysabex.paycell.ui.money_transfers.between_my_cards.flow.listeners;

import androidx.appcompat.widget.AppCompatImageView;

import com.sysabex.paycell.data.models.common.PaymentMethod;

/** The sender page's card was tapped. */
public interface CardSelectionListener {
    void selectSenderCard(PaymentMethod paymentMethod, AppCompatImageView image);
}

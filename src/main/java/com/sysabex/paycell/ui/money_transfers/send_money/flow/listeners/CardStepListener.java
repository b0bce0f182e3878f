package com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners;

import androidx.appcompat.widget.AppCompatImageView;

import com.sysabex.paycell.data.models.common.PaymentMethod;

/** The card page: the card the money is sent from was tapped. */
public interface CardStepListener {
    void onCardClick(PaymentMethod selectedCard, AppCompatImageView selectedView);
}

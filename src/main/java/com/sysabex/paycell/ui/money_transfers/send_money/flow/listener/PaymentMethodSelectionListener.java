package com.sysabex.paycell.ui.money_transfers.send_money.flow.listener;

import androidx.appcompat.widget.AppCompatImageView;

import com.sysabex.paycell.data.models.common.PaymentMethod;

/** The payment method a transfer is paid with was chosen (its icon is the one tapped). */
public interface PaymentMethodSelectionListener {
    void onPaymentMethodImageClick(PaymentMethod method, AppCompatImageView bankIcon);
}

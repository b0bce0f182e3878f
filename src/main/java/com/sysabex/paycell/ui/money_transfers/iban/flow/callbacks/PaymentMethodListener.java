/*
 * Callback for a tapped sender card, passing the chosen payment method and the image view that
 * showed it.
 */
package com.sysabex.paycell.ui.money_transfers.iban.flow.callbacks;

import androidx.appcompat.widget.AppCompatImageView;

import com.sysabex.paycell.data.models.common.PaymentMethod;

/** A sender card was tapped. */
public interface PaymentMethodListener {
    void onPaymentMethodSelected(PaymentMethod paymentMethod, AppCompatImageView image);
}

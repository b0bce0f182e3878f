package com.sysabex.paycell.v2.ui_v2.v2_card_list;

import com.sysabex.paycell.data.models.common.PaymentMethod;

/** Told the method chosen on the card list. */
public interface CardSelectionListener {
    void onCardSelected(PaymentMethod paymentMethod);
}

package com.sysabex.paycell.helpers.payment;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.PaymentMethod;

/** The scheme logo drawn beside a payment method. */
public final class CardBrandIcons {
    private CardBrandIcons() {
    }

    public static int getBrandIcon(PaymentMethod method) {
        return R.drawable.icon_merchant_place_holder;
    }
}

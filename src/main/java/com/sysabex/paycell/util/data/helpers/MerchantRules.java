package com.sysabex.paycell.util.data.helpers;

import com.sysabex.paycell.util.config.remote.FeatureFlags;
import com.sysabex.paycell.util.config.remote.FeatureFlags.AutofillKey;

/** The market place merchants the app serves itself: game pins and gift cards. */
public final class MerchantRules {
    private MerchantRules() {
    }

    public static boolean isSupported(int merchantId) {
        return merchantId == FeatureFlags.getInt(AutofillKey.GAME_PIN_MERCHANT_ID)
                || merchantId == FeatureFlags.getInt(AutofillKey.GIFT_CARD_MERCHANT_ID);
    }
}

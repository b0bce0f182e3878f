package com.sysabex.paycell.util;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.data.models.response.GetAccountResponse;

/**
 * Quick payment codes move money, so only a signed-in user whose identity the server verified
 * gets one.
 */
public final class QrEligibility {
    private QrEligibility() {
    }

    public static boolean isEligible() {
        GetAccountResponse account = AppContext.getInstance().getAccount();
        return account != null && account.isCustomerKycStatus();
    }
}

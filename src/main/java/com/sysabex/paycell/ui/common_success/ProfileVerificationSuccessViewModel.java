package com.sysabex.paycell.ui.common_success;

import com.sysabex.paycell.util.LocalizedStrings;

/** The identity check is done and the user is verified; the button and back go home. */
public final class ProfileVerificationSuccessViewModel extends SuccessViewModel {
    public ProfileVerificationSuccessViewModel() {
        setToolbarTitle(LocalizedStrings.getString("paycell_kyc_nav_title"));
        setHeader(LocalizedStrings.getString("paycell_kyc_status_verified"));
        setPrimaryButtonText(LocalizedStrings.getString("paycell_return_home"));
        applySingleButtonLayout();
    }
}

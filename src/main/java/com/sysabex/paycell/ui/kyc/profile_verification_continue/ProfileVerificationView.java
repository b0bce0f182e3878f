package com.sysabex.paycell.ui.kyc.profile_verification_continue;

/** The page shown once the identity check has been handed in; it only shows a message. */
public interface ProfileVerificationView {
}

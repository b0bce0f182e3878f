package com.sysabex.paycell.ui.my_profile_verification;

/** The steps of the identity check; the video call with an agent takes the selfie's place. */
public enum StepType {
    ID_CARD_FRONT, BILL, SELFIE, LANMEZO
}

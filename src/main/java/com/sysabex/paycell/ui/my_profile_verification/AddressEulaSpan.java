package com.sysabex.paycell.ui.my_profile_verification;

import android.text.style.ClickableSpan;
import android.view.View;

/** The link part of the address consent text shows the consent in full. */
public class AddressEulaSpan extends ClickableSpan {
    private final ProfileVerificationFragment fragment;

    public AddressEulaSpan(ProfileVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        fragment.showMessage(fragment.getText("kyc_eula_address_detail"), fragment.getText("kyc_eula_address_2"), false);
    }
}

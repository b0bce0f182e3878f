package com.sysabex.paycell.ui.my_profile_verification;

import android.widget.CompoundButton;

/** The saved address can be confirmed only once its consent text is accepted. */
public class EulaCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final ProfileVerificationFragment fragment;

    public EulaCheckedChangeListener(ProfileVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.confirmEulaBtn.setEnabled(isChecked);
    }
}

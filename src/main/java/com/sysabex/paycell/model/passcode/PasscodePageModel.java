package com.sysabex.paycell.model.passcode;

import com.sysabex.paycell.ui.manage_account.change_password.model.ChangePasswordViewModel;

import java.io.Serializable;

/**
 * The PIN chosen on the first step of a new PIN, handed to the confirm step, and the confirm
 * step's answer in status (2: the PINs differ, 5: the user wants another PIN). A change password
 * model marks a signed-in user's change of PIN.
 */
public class PasscodePageModel implements Serializable {
    private String passcode;
    private int passcodeLength;
    private int status;
    private ChangePasswordViewModel changePasswordViewModel;

    public PasscodePageModel(String passcode, int passcodeLength) {
        this.passcode = passcode;
        this.passcodeLength = passcodeLength;
    }

    public String getPasscode() {
        return passcode;
    }

    public int getPasscodeLength() {
        return passcodeLength;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ChangePasswordViewModel getChangePasswordViewModel() {
        return changePasswordViewModel;
    }

    public void setChangePasswordViewModel(ChangePasswordViewModel changePasswordViewModel) {
        this.changePasswordViewModel = changePasswordViewModel;
    }
}

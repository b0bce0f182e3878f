package com.sysabex.paycell.model.passcode;

import java.io.Serializable;

/**
 * The PIN chosen on the first step of a new PIN, handed to the confirm step, and the confirm
 * step's answer in status (2: the PINs differ, 5: the user wants another PIN).
 */
public class PasscodePageModel implements Serializable {
    private String passcode;
    private int passcodeLength;
    private int status;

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
}

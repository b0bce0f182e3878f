package com.sysabex.paycell.managers;

/** The warning the server last gave with an answer: its code and how it is to be shown ("5": as help). */
public class WarningManager {
    private String warningCode;
    private String warningMessageType;

    public void setWarning(String warningCode, String warningMessageType) {
        this.warningCode = warningCode;
        this.warningMessageType = warningMessageType;
    }

    public String getWarningCode() {
        return warningCode;
    }

    public String getWarningMessageType() {
        return warningMessageType;
    }
}

/*
 * Extends PushData with a display text that can be both set and read.
 */
package com.sysabex.paycell.data.models.common;

public class SendAllowancePushData extends PushData {
    private String displayText;

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }
}

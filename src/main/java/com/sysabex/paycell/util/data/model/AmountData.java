package com.sysabex.paycell.util.data.model;

import java.util.List;

/** What an amount page of a flow shows: its info text and the amounts offered as quick picks. */
public class AmountData {
    private final String infoText;
    private final List<String> quickMessages;

    public AmountData(String infoText, List<String> quickMessages) {
        this.infoText = infoText;
        this.quickMessages = quickMessages;
    }

    public String getInfoText() {
        return infoText;
    }

    public List<String> getQuickMessages() {
        return quickMessages;
    }
}

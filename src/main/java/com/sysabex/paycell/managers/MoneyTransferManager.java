package com.sysabex.paycell.managers;

import com.sysabex.paycell.data.models.response.MoneyTransferInitResponse;

/**
 * Keeps the money-transfer state shared by the transfer screens: the last init answer (the
 * user's cards for the flow) and the kind of transfer chosen.
 */
public class MoneyTransferManager {
    private static final MoneyTransferManager instance = new MoneyTransferManager();
    private MoneyTransferInitResponse initResponse;
    private String selectedTransferType;

    public static MoneyTransferManager getInstance() {
        return instance;
    }

    public MoneyTransferInitResponse getInitResponse() {
        return initResponse;
    }

    public void setInitResponse(MoneyTransferInitResponse initResponse) {
        this.initResponse = initResponse;
    }

    public String getSelectedTransferType() {
        return selectedTransferType;
    }

    public void setSelectedTransferType(String selectedTransferType) {
        this.selectedTransferType = selectedTransferType;
    }
}

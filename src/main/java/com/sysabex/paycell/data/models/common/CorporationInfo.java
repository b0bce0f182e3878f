package com.sysabex.paycell.data.models.common;

import java.io.Serializable;
import java.util.ArrayList;

public class CorporationInfo implements Serializable {
    private String corpName;
    private long appMerchantId;
    private ArrayList<InvoiceTypeEnum> invoiceTypes;
    private ArrayList<RequiredFieldInfo> requiredFields;

    public String getCorpName() {
        return corpName;
    }

    public void setAppMerchantId(long appMerchantId) {
        this.appMerchantId = appMerchantId;
    }

    public ArrayList<InvoiceTypeEnum> getInvoiceTypes() {
        return invoiceTypes;
    }

    public ArrayList<RequiredFieldInfo> getRequiredFields() {
        return requiredFields;
    }
}

/*
 * Describes one corporation: name, code, sector, merchant id, accepted invoice types and the input
 * fields it requires, each as a RequiredFieldInfo.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;
import java.util.ArrayList;

public class CorporationInfo implements Serializable {
    private String corpName;
    private int corpCode;
    private SectorInfo sectorInfo;
    /**
     * The only field with a setter; the rest are read-only here.
     */
    private long appMerchantId;
    private ArrayList<InvoiceTypeEnum> invoiceTypes;
    private ArrayList<RequiredFieldInfo> requiredFields;

    public int getCorpCode() {
        return corpCode;
    }

    public SectorInfo getSectorInfo() {
        return sectorInfo;
    }

    public String getCorpName() {
        return corpName;
    }

    public long getAppMerchantId() {
        return appMerchantId;
    }

    public void setAppMerchantId(long appMerchantId) {
        this.appMerchantId = appMerchantId;
    }

    public ArrayList<InvoiceTypeEnum> getInvoiceTypes() {
        return invoiceTypes;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public ArrayList<RequiredFieldInfo> getRequiredFields() {
        return requiredFields;
    }
}

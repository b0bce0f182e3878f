/*
 * Holds one document's id and type, both set by the only constructor and read through getters;
 * there is no no-argument constructor.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class DigitalKycDocumentArray implements Serializable {
    private String documentId;
    private String documentType;

    public String getDocumentId() {
        return documentId;
    }

    public String getDocumentType() {
        return documentType;
    }

    public DigitalKycDocumentArray(String documentId, String documentType) {
        this.documentId = documentId;
        this.documentType = documentType;
    }
}

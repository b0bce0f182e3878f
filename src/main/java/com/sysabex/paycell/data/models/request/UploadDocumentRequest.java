/*
 * Request carrying a document for upload, together with a tckn, a numeric document type code and a
 * file extension, all set through setters only. The document travels as a String, so file bytes
 * must be encoded to text before setDocument, and documentTypeCode is 0 if never set.
 */
package com.sysabex.paycell.data.models.request;

import java.io.Serializable;

public class UploadDocumentRequest extends BaseRequest implements Serializable {
    private String tckn;
    private String document;
    private int documentTypeCode;
    private String fileExtension;

    public void setTckn(String tckn) {
        this.tckn = tckn;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public void setDocumentTypeCode(int documentTypeCode) {
        this.documentTypeCode = documentTypeCode;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }
}

/*
 * A fetched document held as a string together with its extension string. Both fields are
 * read-only here and null until filled.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class GetDocumentResponse extends BaseResponse implements Serializable {
    private String document;
    private String extension;

    public String getDocument() {
        return document;
    }

    public String getExtension() {
        return extension;
    }
}

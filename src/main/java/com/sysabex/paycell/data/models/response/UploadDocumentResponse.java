/*
 * Reply to a document upload carrying one id string, contentEngineId, which is null when not
 * filled.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class UploadDocumentResponse extends BaseResponse implements Serializable {
    private String contentEngineId;

    public String getContentEngineId() {
        return contentEngineId;
    }
}

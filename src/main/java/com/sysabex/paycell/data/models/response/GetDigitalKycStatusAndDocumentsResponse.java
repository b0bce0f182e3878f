/*
 * Digital KYC reply pairing a status string with a list of DigitalKycDocumentArray entries. Both
 * fields are read-only here, and the list getter returns the stored list directly.
 */
package com.sysabex.paycell.data.models.response;

import com.sysabex.paycell.data.models.common.DigitalKycDocumentArray;
import java.io.Serializable;
import java.util.ArrayList;

public class GetDigitalKycStatusAndDocumentsResponse extends BaseResponse implements Serializable {
    private String digitalKycStatus;
    private ArrayList<DigitalKycDocumentArray> documentList;

    public String getDigitalKycStatus() {
        return digitalKycStatus;
    }

    public ArrayList<DigitalKycDocumentArray> getDocumentList() {
        return documentList;
    }
}

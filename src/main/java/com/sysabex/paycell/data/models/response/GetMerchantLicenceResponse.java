package com.sysabex.paycell.data.models.response;

/** A merchant's licence: whether the user still has to accept it, and where its text is. */
public class GetMerchantLicenceResponse extends BaseResponse {
    private boolean showEula;
    private String eulaUrl;

    public boolean isShowEula() {
        return showEula;
    }

    public String getEulaUrl() {
        return eulaUrl;
    }
}

/*
 * Carries one showPopup value, held as a string rather than a boolean and sent under the JSON key
 * showPopup.
 */
package com.sysabex.paycell.data.models.request;

import com.google.gson.annotations.SerializedName;

public class UpdateHomepagePopupRequest extends BaseRequest {

    @SerializedName("showPopup")
    private String showPopup;


    public String getShowPopup() {
        return this.showPopup;
    }

    public void setShowPopup(String showPopup) {
        this.showPopup = showPopup;
    }
}

/*
 * Start-up reply gathering the user, two string-keyed maps, EULA and KYC parameter objects, the
 * locale, two string lists, several URLs and some flags. Only user, localizedTexts and
 * featureFlags have setters, so those are the parts callers may swap after receipt. Every getter
 * returns the stored object, so changing a returned map or list changes this instance too.
 */
package com.sysabex.paycell.data.models.response;

import com.sysabex.paycell.data.models.common.Eula;
import com.sysabex.paycell.data.models.common.KycParams;
import com.sysabex.paycell.data.models.common.User;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class InitResponse extends BaseResponse implements Serializable {
    private User user;
    /**
     * Both maps hold only strings, so a feature flag's value must be parsed by whoever reads it. A
     * missing key gives null from HashMap.get.
     */
    private HashMap<String, String> localizedTexts;
    private HashMap<String, String> featureFlags;
    private Eula eula;
    private KycParams kycParams;
    private String locale;
    private ArrayList<String> paycellCardBinList;
    private ArrayList<String> directiveAreaDefinitions;
    /**
     * This flag is read through getIsPermissionAvailable rather than an is-prefixed getter,
     * because the field name already starts with is.
     */
    private boolean isPermissionAvailable;
    private boolean selfIbanOnly;
    private boolean showEula;
    private String paycellPersonalDataEulaURL;
    private String paycellPersonalDataEulaURLFinancell;
    private String paycellCommercialEulaURL;
    private String payeTransactionHistoryButton;
    /**
     * The upper-case field name is kept as it stands, and its getter is getUKS.
     */
    private String UKS;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public HashMap<String, String> getLocalizedTexts() {
        return localizedTexts;
    }

    public void setLocalizedTexts(HashMap<String, String> localizedTexts) {
        this.localizedTexts = localizedTexts;
    }

    public HashMap<String, String> getFeatureFlags() {
        return featureFlags;
    }

    public void setFeatureFlags(HashMap<String, String> featureFlags) {
        this.featureFlags = featureFlags;
    }

    public Eula getEula() {
        return eula;
    }

    public KycParams getKycParams() {
        return kycParams;
    }

    public String getLocale() {
        return locale;
    }

    public ArrayList<String> getPaycellCardBinList() {
        return paycellCardBinList;
    }

    public ArrayList<String> getDirectiveAreaDefinitions() {
        return directiveAreaDefinitions;
    }

    public boolean getIsPermissionAvailable() {
        return isPermissionAvailable;
    }

    public boolean isSelfIbanOnly() {
        return selfIbanOnly;
    }

    public boolean isShowEula() {
        return showEula;
    }

    public String getPaycellPersonalDataEulaURL() {
        return paycellPersonalDataEulaURL;
    }

    public String getPaycellPersonalDataEulaURLFinancell() {
        return paycellPersonalDataEulaURLFinancell;
    }

    public String getPaycellCommercialEulaURL() {
        return paycellCommercialEulaURL;
    }

    public String getPayeTransactionHistoryButton() {
        return payeTransactionHistoryButton;
    }

    public String getUKS() {
        return UKS;
    }
}

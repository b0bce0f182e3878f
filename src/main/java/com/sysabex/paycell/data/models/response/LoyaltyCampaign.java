/*
 * A loyalty campaign as received: ids, texts, an end date string, two logos, a share URL and six
 * status flags. Every field has only a getter. campaignId and lastDayCounter are wrapper types, so
 * they can be null, and unboxing them to long or int without a check throws NullPointerException.
 * The boolean flags read false when not filled.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class LoyaltyCampaign implements Serializable {
    private Long campaignId;
    private String itemId;
    private String title;
    private String offerType;
    private String campaignTariff;
    /**
     * The end date is kept as an unparsed string; no date handling is done here.
     */
    private String endDate;
    private Integer lastDayCounter;
    private String activeLogo;
    private String listingLogo;
    private String shareUrl;
    private boolean customerEnrolled;
    private boolean requiredEnrollment;
    private boolean requiredForm;
    private boolean eligible;
    private boolean expired;
    private boolean newCampaign;

    public Long getCampaignId() {
        return campaignId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getOfferType() {
        return offerType;
    }

    public String getCampaignTariff() {
        return campaignTariff;
    }

    public String getEndDate() {
        return endDate;
    }

    public Integer getLastDayCounter() {
        return lastDayCounter;
    }

    public String getActiveLogo() {
        return activeLogo;
    }

    public String getListingLogo() {
        return listingLogo;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public boolean isCustomerEnrolled() {
        return customerEnrolled;
    }

    public boolean isRequiredEnrollment() {
        return requiredEnrollment;
    }

    public boolean isRequiredForm() {
        return requiredForm;
    }

    public boolean isEligible() {
        return eligible;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isNewCampaign() {
        return newCampaign;
    }
}

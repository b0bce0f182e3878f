package com.sysabex.paycell.data.models.response;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * One loyalty catalog item with BigDecimal prices, several display texts, two flags, and lists of
 * CatalogUIInfo and Image. Only catalogCode and catalogName have setters, so a caller can build a
 * minimal item with just those two set. Every other field then stays null or false.
 */
public class LoyaltyCatalog implements Serializable {
    private String catalogCode;
    private String catalogName;
    /**
     * The currency is a separate string and is not tied to the BigDecimal amounts by type.
     */
    private String currency;
    /**
     * These are three separate amounts. Nothing here derives one from another, so the discounted
     * figure is used exactly as received.
     */
    private BigDecimal price;
    private BigDecimal marketPrice;
    private BigDecimal totalMarketDiscountedPrice;
    private String titleForUi;
    private String subtitleForUi;
    private String shortDescriptionForUi;
    private String descriptionForUi;
    private String eligibilityFriendlyDescription;
    private boolean donationCategory;
    private boolean eligible;
    private ArrayList<CatalogUIInfo> catalogUIInfos;
    private ArrayList<Image> images;

    public void setCatalogCode(String catalogCode) {
        this.catalogCode = catalogCode;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getCatalogCode() {
        return catalogCode;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public String getCurrency() {
        return currency;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getMarketPrice() {
        return marketPrice;
    }

    public BigDecimal getTotalMarketDiscountedPrice() {
        return totalMarketDiscountedPrice;
    }

    public String getTitleForUi() {
        return titleForUi;
    }

    public String getSubtitleForUi() {
        return subtitleForUi;
    }

    public String getShortDescriptionForUi() {
        return shortDescriptionForUi;
    }

    public String getDescriptionForUi() {
        return descriptionForUi;
    }

    public String getEligibilityFriendlyDescription() {
        return eligibilityFriendlyDescription;
    }

    public boolean isDonationCategory() {
        return donationCategory;
    }

    public boolean isEligible() {
        return eligible;
    }

    public ArrayList<CatalogUIInfo> getCatalogUIInfos() {
        return catalogUIInfos;
    }

    public ArrayList<Image> getImages() {
        return images;
    }
}

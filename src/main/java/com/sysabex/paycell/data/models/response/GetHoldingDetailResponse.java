/*
 * Describes one holding: its code, name and ticker, a description and image URL, a price, string
 * totals, a profit flag and a History list. All money and percentage values are strings, so any
 * parsing or formatting is left to whoever reads them. The class is Serializable like the other
 * holding responses.
 */
package com.sysabex.paycell.data.models.response;

import com.sysabex.paycell.data.models.common.History;

import java.io.Serializable;
import java.util.ArrayList;

public class GetHoldingDetailResponse extends BaseResponse implements Serializable {

    private String code;
    private String description;
    private boolean hasHolding;
    /**
     * Stored and returned by reference; it is null until setHistory is called.
     */
    private ArrayList<History> history;
    private String imageUrl;
    /**
     * Read through getIsProfit and written through setIsProfit, while hasHolding uses
     * isHasHolding, so callers must use the matching accessor names.
     */
    private boolean isProfit;
    private String name;
    /**
     * The price and every total are kept as raw strings and passed through unchanged, with no
     * parsing or rounding in this class.
     */
    private String price;
    private String ticker;
    private String totalAmount;
    private String totalBalance;
    private String totalPercentage;
    private String totalProfit;


    public String getCode() {
        return this.code;
    }

    public String getDescription() {
        return this.description;
    }

    public ArrayList<History> getHistory() {
        return this.history;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public boolean getIsProfit() {
        return this.isProfit;
    }

    public String getName() {
        return this.name;
    }

    public String getPrice() {
        return this.price;
    }

    public String getTicker() {
        return this.ticker;
    }

    public String getTotalAmount() {
        return this.totalAmount;
    }

    public String getTotalBalance() {
        return this.totalBalance;
    }

    public String getTotalPercentage() {
        return this.totalPercentage;
    }

    public String getTotalProfit() {
        return this.totalProfit;
    }

    public boolean isHasHolding() {
        return this.hasHolding;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHasHolding(boolean hasHolding) {
        this.hasHolding = hasHolding;
    }

    public void setHistory(ArrayList<History> history) {
        this.history = history;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsProfit(boolean isProfit) {
        this.isProfit = isProfit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    public void setTotalPercentage(String totalPercentage) {
        this.totalPercentage = totalPercentage;
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }
}

/*
 * Summarizes a set of holdings: a Holding list and a History list, string totals for amount,
 * percentage and profit, and flags for profit, an existing holding, a signed contract and whether
 * to show the Mernis check. The flags are primitives and read false until set; the lists and
 * strings read null.
 */
package com.sysabex.paycell.data.models.response;

import com.sysabex.paycell.data.models.common.History;
import com.sysabex.paycell.data.models.common.Holding;

import java.io.Serializable;
import java.util.ArrayList;

public class GetHoldingsResponse extends BaseResponse implements Serializable {

    private boolean hasContractSign;
    private boolean hasHolding;
    /**
     * Both lists are kept by reference; the setters do not copy them, so changes to a list passed
     * in appear here.
     */
    private ArrayList<History> history;
    private ArrayList<Holding> holdingList;
    /**
     * Read by isProfit() and written by setProfit, unlike GetHoldingDetailResponse, which uses
     * getIsProfit and setIsProfit for the same flag.
     */
    private boolean isProfit;
    private boolean showVerifyMernis;
    /**
     * The totals are strings; no parsing or rounding happens in this class.
     */
    private String totalAmount;
    private String totalPercentage;
    private String totalProfit;


    public ArrayList<History> getHistory() {
        return this.history;
    }

    public ArrayList<Holding> getHoldingList() {
        return this.holdingList;
    }

    public String getTotalAmount() {
        return this.totalAmount;
    }

    public String getTotalPercentage() {
        return this.totalPercentage;
    }

    public String getTotalProfit() {
        return this.totalProfit;
    }

    public boolean isHasContractSign() {
        return this.hasContractSign;
    }

    public boolean isHasHolding() {
        return this.hasHolding;
    }

    public boolean isProfit() {
        return this.isProfit;
    }

    public boolean isShowVerifyMernis() {
        return this.showVerifyMernis;
    }

    public void setHasContractSign(boolean hasContractSign) {
        this.hasContractSign = hasContractSign;
    }

    public void setHasHolding(boolean hasHolding) {
        this.hasHolding = hasHolding;
    }

    public void setHistory(ArrayList<History> history) {
        this.history = history;
    }

    public void setHoldingList(ArrayList<Holding> holdingList) {
        this.holdingList = holdingList;
    }

    public void setProfit(boolean isProfit) {
        this.isProfit = isProfit;
    }

    public void setShowVerifyMernis(boolean showVerifyMernis) {
        this.showVerifyMernis = showVerifyMernis;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalPercentage(String totalPercentage) {
        this.totalPercentage = totalPercentage;
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }
}

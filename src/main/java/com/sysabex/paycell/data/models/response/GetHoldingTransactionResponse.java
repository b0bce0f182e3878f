/*
 * Adds a list of Holding entries to BaseResponse; the list is stored and returned by reference and
 * is null until set.
 */
package com.sysabex.paycell.data.models.response;

import com.sysabex.paycell.data.models.common.Holding;

import java.io.Serializable;
import java.util.ArrayList;

public class GetHoldingTransactionResponse extends BaseResponse implements Serializable {

    private ArrayList<Holding> holdingList;

    public ArrayList<Holding> getHoldingList() {
        return this.holdingList;
    }

    public void setHoldingList(ArrayList<Holding> holdingList) {
        this.holdingList = holdingList;
    }
}

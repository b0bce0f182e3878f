package com.sysabex.paycell.ui.istanbulkart.load_balance;

import com.sysabex.paycell.data.models.response.BaseResponse;

import java.util.ArrayList;

/** The amounts offered for a load and the range of another amount. */
public class LoadOptionsResponse extends BaseResponse {
    ArrayList<Integer> amounts = new ArrayList<>();
    int minAmount;
    int maxAmount;
}

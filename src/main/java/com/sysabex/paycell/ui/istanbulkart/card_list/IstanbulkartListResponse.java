/*
 * Card list response body; the cards list starts empty rather than null before any parsing fills
 * it.
 */
package com.sysabex.paycell.ui.istanbulkart.card_list;

import com.sysabex.paycell.data.models.response.BaseResponse;

import java.util.ArrayList;

/** The user's transit cards. */
public class IstanbulkartListResponse extends BaseResponse {
    ArrayList<IstanbulkartItem> cards = new ArrayList<>();
}

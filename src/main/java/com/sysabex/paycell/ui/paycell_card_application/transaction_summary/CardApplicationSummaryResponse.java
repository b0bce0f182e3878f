package com.sysabex.paycell.ui.paycell_card_application.transaction_summary;

import com.sysabex.paycell.data.models.common.Address;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.response.BaseResponse;

import java.util.ArrayList;

/** The card application to pay for: its fee and card, the user's cards and delivery addresses and the card agreement. */
public class CardApplicationSummaryResponse extends BaseResponse {
    String applicationFee;
    boolean noNameCard;
    String accountEula;
    ArrayList<PaymentMethod> paymentMethods;
    ArrayList<Address> addresses;
}

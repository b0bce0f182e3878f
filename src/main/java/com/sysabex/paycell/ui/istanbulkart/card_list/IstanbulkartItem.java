package com.sysabex.paycell.ui.istanbulkart.card_list;

import java.io.Serializable;

/** One of the user's transit cards. */
public class IstanbulkartItem implements Serializable {
    String cardNumber;
    String alias;
    String balance;
}

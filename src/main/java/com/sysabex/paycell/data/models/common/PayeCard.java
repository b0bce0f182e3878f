/*
 * A read-only card number, alias and balance, all as strings, nested in PaymentMethod and reached
 * through getPayeCard.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class PayeCard implements Serializable {
    private String payeCardNumber;
    private String cardAlias;
    private String balance;

    public String getPayeCardNumber() {
        return payeCardNumber;
    }

    public String getCardAlias() {
        return cardAlias;
    }

    public String getBalance() {
        return balance;
    }
}

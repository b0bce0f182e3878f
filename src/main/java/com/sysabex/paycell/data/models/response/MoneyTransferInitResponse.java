/*
 * Reply with the PaymentMethod list for a transfer, stored under the name cards and null until
 * filled.
 */
package com.sysabex.paycell.data.models.response;

import com.sysabex.paycell.data.models.common.PaymentMethod;
import java.io.Serializable;
import java.util.ArrayList;

public class MoneyTransferInitResponse extends BaseResponse implements Serializable {
    private ArrayList<PaymentMethod> cards;

    public ArrayList<PaymentMethod> getCards() {
        return cards;
    }
}

/*
 * Pairs a card EULA URL with an EULA id as two independent strings, each with its own getter and
 * setter.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class Eula implements Serializable {
    private String cardEulaUrl;
    private String eulaId;

    public String getCardEulaUrl() {
        return cardEulaUrl;
    }

    public void setCardEulaUrl(String cardEulaUrl) {
        this.cardEulaUrl = cardEulaUrl;
    }

    public String getEulaId() {
        return eulaId;
    }

    public void setEulaId(String eulaId) {
        this.eulaId = eulaId;
    }
}

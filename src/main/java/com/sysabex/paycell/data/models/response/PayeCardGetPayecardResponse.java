/*
 * Card holder data: name, surname, sicil number, two permission values and a contract URL, all as
 * strings, plus a list of PayeCard entries. Every field is read-only here.
 */
package com.sysabex.paycell.data.models.response;

import com.sysabex.paycell.data.models.common.PayeCard;
import java.io.Serializable;
import java.util.ArrayList;

public class PayeCardGetPayecardResponse extends BaseResponse implements Serializable {
    private String name;
    private String surname;
    private String sicilNumber;
    /**
     * The permission values are strings, not booleans, so callers must compare their text rather
     * than test them as flags.
     */
    private String permissionEtk;
    private String permissionKvkk;
    private String contractUrl;
    /**
     * The getter returns this stored list directly, which is null if nothing filled it.
     */
    private ArrayList<PayeCard> payecardWalletCard;

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getSicilNumber() {
        return sicilNumber;
    }

    public String getPermissionEtk() {
        return permissionEtk;
    }

    public String getPermissionKvkk() {
        return permissionKvkk;
    }

    public String getContractUrl() {
        return contractUrl;
    }

    public ArrayList<PayeCard> getPayecardWalletCard() {
        return payecardWalletCard;
    }
}

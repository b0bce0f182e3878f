/*
 * Sign-in stages under the names the server sends, mapped by Gson through SerializedName. Gson
 * reads a string not listed here as null.
 */
package com.sysabex.paycell.data.models.common;

import com.google.gson.annotations.SerializedName;

public enum AuthState {
    @SerializedName("WAITING_OTP_VALIDATION")
    WAITING_OTP_VALIDATION,

    @SerializedName("WAITING_CARD_VALIDATION")
    WAITING_CARD_VALIDATION,

    @SerializedName("WAITING_PIN_CREATION")
    WAITING_PIN_CREATION,

    @SerializedName("WAITING_PIN_VALIDATION")
    WAITING_PIN_VALIDATION,

    @SerializedName("AUTHENTICATED")
    AUTHENTICATED
}

/*
 * Gson enum of eight payment method kinds whose JSON strings equal their constant names. Gson
 * reads an unlisted kind as null.
 */
package com.sysabex.paycell.data.models.common;

import com.google.gson.annotations.SerializedName;

public enum PaymentMethodType {

	@SerializedName("CREDIT_CARD")
	CREDIT_CARD,

	@SerializedName("DCB")
	DCB,

	@SerializedName("EMONEY")
	EMONEY,

	@SerializedName("FINANCELL")
	FINANCELL,

	@SerializedName("WAITING_CARD")
	WAITING_CARD,

	@SerializedName("SHARED_CARD")
	SHARED_CARD,

	@SerializedName("PAYE_CARD")
	PAYE_CARD,
	
	@SerializedName("IBAN")
	IBAN
	

}

/*
 * Gson enum of four categories whose JSON strings equal the constant names. Gson reads unlisted
 * values as null.
 */
package com.sysabex.paycell.data.models.common;

import com.google.gson.annotations.SerializedName;

public enum PaymentType {
	
	@SerializedName("MERCHANT")
	MERCHANT,
	
	@SerializedName("OIL")
	OIL,
	
	@SerializedName("INVOICE")
	INVOICE,
	
	@SerializedName("OTHER")
	OTHER;
	

}

/*
 * Gson enum of five values whose JSON strings equal the constant names.
 */
package com.sysabex.paycell.data.models.common;

import com.google.gson.annotations.SerializedName;

public enum InvoiceTypeEnum {

	@SerializedName("PAYMENT")
	PAYMENT,
	
	@SerializedName("PARTIAL_PAYMENT")
	PARTIAL_PAYMENT,
	
	@SerializedName("INTERIM_PAYMENT")
	INTERIM_PAYMENT,
	
	@SerializedName("PRE_PAYMENT")
	PRE_PAYMENT,
	
	/**
	 * UNKNOWN is a literal wire value. Gson still turns an unlisted string into null, not into
	 * UNKNOWN.
	 */
	@SerializedName("UNKNOWN")
	UNKNOWN

}

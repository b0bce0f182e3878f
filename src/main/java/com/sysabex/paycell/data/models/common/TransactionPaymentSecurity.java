/*
 * Gson enum with two values whose JSON strings equal their constant names.
 */
package com.sysabex.paycell.data.models.common;

import com.google.gson.annotations.SerializedName;

public enum TransactionPaymentSecurity {

	@SerializedName("THREED_SECURE")
	THREED_SECURE,
	
	@SerializedName("NON_THREED_SECURE")
	NON_THREED_SECURE
}

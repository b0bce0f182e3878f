/*
 * Two-value Gson enum whose JSON strings equal the constant names.
 */
package com.sysabex.paycell.data.models.common;

import com.google.gson.annotations.SerializedName;

public enum PaymentOperationEnum {

	@SerializedName("PAYMENT")
	PAYMENT,

	@SerializedName("CANCEL")
	CANCEL,

	}

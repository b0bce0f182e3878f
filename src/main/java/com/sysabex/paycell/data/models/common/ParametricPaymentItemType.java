/*
 * Two-value Gson enum; the JSON strings LIST and INPUT equal the constant names.
 */
package com.sysabex.paycell.data.models.common;

import com.google.gson.annotations.SerializedName;

public enum ParametricPaymentItemType {

	@SerializedName("LIST")
	LIST,
	
	@SerializedName("INPUT")
	INPUT;
}

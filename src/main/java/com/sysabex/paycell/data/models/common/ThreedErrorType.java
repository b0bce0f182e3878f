/*
 * Two-value Gson enum; OTHER is a literal wire string, not a fallback.
 */
package com.sysabex.paycell.data.models.common;

import com.google.gson.annotations.SerializedName;

public enum ThreedErrorType {

	@SerializedName("ADD_CARD_3D_ERROR")
	ADD_CARD_3D_ERROR,
	
	@SerializedName("OTHER")
	OTHER
	
}

/*
 * Two-value Gson enum whose JSON strings match the constant names exactly.
 */
package com.sysabex.paycell.data.models.common;

import com.google.gson.annotations.SerializedName;

public enum CollectionMethodEnum {

	@SerializedName("ONLINE")
	ONLINE,
	
	@SerializedName("OFFLINE")
	OFFLINE;
}

/*
 * Gson enum of four values. Each JSON string is fixed by its annotation, so renaming a constant
 * keeps the wire format.
 */
package com.sysabex.paycell.data.models.common;

import com.google.gson.annotations.SerializedName;

public enum InformationTypeEnum {
	
	@SerializedName("NONE")
	NONE,
	
	@SerializedName("SMS")
	SMS,
	
	@SerializedName("MAIL")
	MAIL,
	
	@SerializedName("SMS_AND_MAIL")
	SMS_AND_MAIL;

}

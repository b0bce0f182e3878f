/*
 * Statuses read from JSON by Gson through @SerializedName. An unlisted status string deserializes
 * to null.
 */
package com.sysabex.paycell.data.models.common;

import com.google.gson.annotations.SerializedName;

public enum InvoiceStatusEnum {

	@SerializedName("PAYMENT_START")
	PAYMENT_START,

	@SerializedName("CANCEL_START")
	CANCEL_START,

	@SerializedName("NOT_PAID")
	NOT_PAID,

	@SerializedName("SUCCESS")
	SUCCESS,

	@SerializedName("CANCELLED")
	CANCELLED,

	@SerializedName("WAITING")
	WAITING,

	/**
	 * The JSON string and the constant name differ here. Gson matches on the annotation, so the
	 * wire string must stay as written even if the constant is renamed.
	 */
	@SerializedName("WAITING_FOR_CANCEL")
	WAITIN_FOR_CANCEL,

	@SerializedName("ERROR")
	ERROR,

}

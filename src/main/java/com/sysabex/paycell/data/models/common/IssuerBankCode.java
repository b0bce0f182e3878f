/*
 * Maps three-digit codes in JSON to constants through @SerializedName, so the wire carries codes
 * such as 056 while code reads constant names. Each code appears once, so deserialization is
 * unambiguous. Constants are not sorted by code, so ordinal() has no link to the code.
 */
package com.sysabex.paycell.data.models.common;

import com.google.gson.annotations.SerializedName;

public enum IssuerBankCode {
	
	/**
	 * Codes are strings that keep their leading zeros, so a value sent as 56 matches no constant
	 * and Gson yields null.
	 */
	@SerializedName("056")
	PAMUKBANK,
	
	@SerializedName("067")
	YAPI_VE_KREDI_BANKASI,
	
	@SerializedName("062")
	GARANTI_BANKASI,
	
	@SerializedName("134")
	DENIZBANK,
	
	@SerializedName("111")
	FINANSBANK,
	
	@SerializedName("059")
	SEKERBANK,
	
	@SerializedName("046")
	AKBANK,
	
	@SerializedName("124")
	ALTERNATIFBANK,
	
	@SerializedName("135")
	ANADOLUBANK,
	
	@SerializedName("125")
	BURGANBANK,
	
	@SerializedName("092")
	CITIBANK,
	
	@SerializedName("109")
	TEKSTILBANK,
	
	@SerializedName("208")
	ASYAFINANS,
	
	@SerializedName("012")
	HALK_BANKASI,
	
	@SerializedName("123")
	HSBC_BANK,
	
	@SerializedName("093")
	KOCBANK,
	
	@SerializedName("032")
	T_EKONOMI_BANKASI,
	
	@SerializedName("064")
	TURKIYE_IS_BANKASI,
	
	@SerializedName("015")
	VAKIFLAR_BANKASI,
	
	@SerializedName("010")
	ZIRAAT_BANKASI,
	
	@SerializedName("096")
	TURKISH_BANK,
	
	@SerializedName("205")
	KUVEYT_TURK,
	
	@SerializedName("071")
	FORTIS,
	
	@SerializedName("206")
	TURKIYE_FINANS,
	
	@SerializedName("143")
	AKTIFBANK,
	
	@SerializedName("103")
	FIBABANKA,
	
	@SerializedName("146")
	ODEABANK,
	
	@SerializedName("203")
	ALBARAKA,
	
	@SerializedName("108")
	TURKLANDBANK,
	
	@SerializedName("099")
	ING_BANK
	
	

}

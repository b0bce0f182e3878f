package com.sysabex.paycell.util.config.remote;

import java.util.HashMap;
import java.util.Map;

/**
 * Feature flags and settings the server sends in its init answer, by key.
 */
public final class FeatureFlags {

    public enum AutofillKey {
        AUTOFILL_OTP_KEY_LOGIN, BIP_URL_ANDROID, COINY_USER_AGGREMENT,
        CPGW_ISTANBULKART_CORP_CODE, CPGW_SUPERONLINE_CORP_CODE, CPGW_SYSABEX_CORP_CODE,
        FACE_ID_MENU, FACE_ID_MENU_SERVICE_CALL, GAME_PIN_MERCHANT_ID,
        GIFT_CARD_MERCHANT_ID, HIDE_MARKET_PLACE_UI, HOLDINGS_COUNT,
        HOME_PAGE_TRANSACTIONS_MAX_COUNT, KYC_AGENT_END_DATE, KYC_AGENT_START_DATE,
        KYC_OPEN_SPEECH_TO_TEXT, LAST_DAY_COUNTER_CONTROL, MARKET_OVERVIEW_COUNT,
        MERNIS_HOMEPAGE_OPEN, NETFLIX_LOGO, PAYCELL_LOTTERY_CAMPAIGNID,
        PREVIOUS_PAYMENTS, QUICK_CODE_CHECK_TIME, REGISTERED_PCARD_NEW_APPLICATION_CARD_IMAGE,
        REGISTERED_PCARD_NEW_APPLICATION_DEFAULT_CARD_NO, REQUEST_MONEY_LINK_TYPE_FIREBASE, WALLET_IBAN_NO_DATA_ICON,
        WALLET_LOADING_ICON, WALLET_SINGLE_ACCOUNT_NO_DATA, WP_URL_ANDROID
    }

    private static final Map<String, Object> values = new HashMap<>();

    private FeatureFlags() {
    }

    /** Replaces every flag with the server's. */
    public static void setAll(Map<String, String> flags) {
        values.clear();
        if (flags != null) {
            values.putAll(flags);
        }
    }

    public static void set(AutofillKey key, Object value) {
        values.put(key.name(), value);
    }

    /** The flag's text, or "" when the server sent none. */
    public static String getString(AutofillKey key) {
        Object value = values.get(key.name());
        return value != null ? value.toString() : "";
    }

    /** The flag as a number, or 0 when it is missing or not a number. */
    public static Integer getInt(AutofillKey key) {
        try {
            return Integer.parseInt(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** True when the flag reads "true" or "1". */
    public static boolean isEnabled(AutofillKey key) {
        String value = getString(key).trim();
        return value.equalsIgnoreCase("true") || value.equals("1");
    }
}

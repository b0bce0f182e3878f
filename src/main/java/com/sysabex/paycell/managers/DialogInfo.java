package com.sysabex.paycell.managers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a launched page or dialog shows: a message, or the screen id (as a deep link names it) with
 * its category, request code and extras.
 */
public class DialogInfo {
    private final String message;
    int screenId;
    int categoryId;
    int requestCode;
    final Map<String, String> extras = new LinkedHashMap<>();

    public DialogInfo(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getScreenId() {
        return screenId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Map<String, String> getExtras() {
        return extras;
    }
}

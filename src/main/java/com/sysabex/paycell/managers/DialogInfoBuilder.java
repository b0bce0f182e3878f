/*
 * Collects a screen id, category, request code and string extras into one DialogInfo with no
 * message, through setters that each return the builder for chaining.
 */
package com.sysabex.paycell.managers;

/**
 * Builds a DialogInfo for a screen opened by id.
 */
public final class DialogInfoBuilder {
    private final DialogInfo info = new DialogInfo(null);

    private DialogInfoBuilder() {
    }

    public static DialogInfoBuilder create() {
        return new DialogInfoBuilder();
    }

    public DialogInfoBuilder setScreenId(int screenId) {
        info.screenId = screenId;
        return this;
    }

    public DialogInfoBuilder setCategoryId(int categoryId) {
        info.categoryId = categoryId;
        return this;
    }

    public DialogInfoBuilder setRequestCode(int requestCode) {
        info.requestCode = requestCode;
        return this;
    }

    /**
     * Stored as String.valueOf text, so null becomes "null"; a repeated key replaces the value but
     * keeps its first position.
     */
    public DialogInfoBuilder putExtra(String key, Object value) {
        info.extras.put(key, String.valueOf(value));
        return this;
    }

    /**
     * Returns the builder's single instance, so later setter calls still change it.
     */
    public DialogInfo build() {
        return info;
    }
}

/*
 * Describes one input field a corporation asks for: label, description, value type, length limits
 * and whether it is required.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class RequiredFieldInfo implements Serializable {
    private String label;
    private String description;
    private String valueType;
    /**
     * maxLength is an int and 0 when absent, while minLength is text and needs parsing before any
     * comparison.
     */
    private int maxLength;
    private String minLength;
    private boolean required;

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public String getValueType() {
        return valueType;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public String getMinLength() {
        return minLength;
    }

    public boolean isRequired() {
        return required;
    }
}

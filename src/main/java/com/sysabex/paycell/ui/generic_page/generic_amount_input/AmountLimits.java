/*
 * Immutable carrier of page texts and bounds; as a Serializable holding only String fields, it can
 * go into a Bundle.
 */
package com.sysabex.paycell.ui.generic_page.generic_amount_input;

import java.io.Serializable;

/** What the amount page shows and the range it accepts (amounts in kuruş, as text). */
public class AmountLimits implements Serializable {
    /**
     * The first six fields are page texts only; no code here uses them for any logic.
     */
    private final String toolbarTitle;
    private final String headerTitle;
    private final String headerDescription;
    private final String inputTitle;
    private final String warningMessage;
    private final String buttonText;
    /**
     * Bounds are kept as text, and AmountInputPresenter parses both with Double.parseDouble. Each
     * must therefore be numeric, or a confirm throws NumberFormatException, or
     * NullPointerException when null. Both bounds are inclusive: an amount equal to either one
     * passes.
     */
    private final String minAmount;
    private final String maxAmount;

    public AmountLimits(String toolbarTitle, String headerTitle, String headerDescription, String inputTitle,
                        String warningMessage, String buttonText, String minAmount, String maxAmount) {
        this.toolbarTitle = toolbarTitle;
        this.headerTitle = headerTitle;
        this.headerDescription = headerDescription;
        this.inputTitle = inputTitle;
        this.warningMessage = warningMessage;
        this.buttonText = buttonText;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
    }

    public String getToolbarTitle() {
        return toolbarTitle;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public String getHeaderDescription() {
        return headerDescription;
    }

    public String getInputTitle() {
        return inputTitle;
    }

    public String getWarningMessage() {
        return warningMessage;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }
}

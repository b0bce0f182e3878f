package com.sysabex.paycell.ui.dialog;

/**
 * The outcome of a popup: the positive button or not, and the text of its input.
 */
public class DialogResult {
    private final boolean positive;
    private final String input;

    public DialogResult(boolean positive, String input) {
        this.positive = positive;
        this.input = input;
    }

    public boolean isPositive() {
        return positive;
    }

    public String getInput() {
        return input;
    }
}

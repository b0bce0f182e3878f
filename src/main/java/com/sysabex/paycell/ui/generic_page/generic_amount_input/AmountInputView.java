/*
 * Lets the amount presenter send its result and close the page.
 */
package com.sysabex.paycell.ui.generic_page.generic_amount_input;

public interface AmountInputView {
    void closeScreen();

    void returnResult(AmountResult result);
}

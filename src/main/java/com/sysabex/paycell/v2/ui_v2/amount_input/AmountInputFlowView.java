/*
 * An empty interface with no methods to implement.
 */
package com.sysabex.paycell.v2.ui_v2.amount_input;

public interface AmountInputFlowView {
}

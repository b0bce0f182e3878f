/*
 * Empty view contract; the card demo presenter calls nothing on it.
 */
package com.sysabex.paycell.ui.testEmptyUi;

public interface TestEmptyView {
}

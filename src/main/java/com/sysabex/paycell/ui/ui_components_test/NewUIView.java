/*
 * Empty view contract; the widget demo presenter calls nothing on it.
 */
package com.sysabex.paycell.ui.ui_components_test;

public interface NewUIView {
}

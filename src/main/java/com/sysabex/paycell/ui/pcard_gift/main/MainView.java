/*
 * The gift main screen's single callback to its presenter.
 */
package com.sysabex.paycell.ui.pcard_gift.main;

public interface MainView {
    void doDialogBack();
}

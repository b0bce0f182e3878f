/*
 * Callbacks the gift product receipt presenter uses to leave the screen.
 */
package com.sysabex.paycell.ui.pcard_gift.product_success;

public interface GiftMoneyProductSuccessView {
    void close();

    void doDialogBack();
}

/*
 * Navigation callbacks driven by the top-up receipt presenter: close the screen and open the
 * bonus.
 */
package com.sysabex.paycell.ui.pcard_gift.success;

public interface GiftMoneyTopupSuccessView {
    void close();

    void openBonus();
}

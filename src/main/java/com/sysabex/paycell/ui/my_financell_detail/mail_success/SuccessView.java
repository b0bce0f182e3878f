/*
 * An empty view contract for the mail-success page; it declares no methods.
 */
package com.sysabex.paycell.ui.my_financell_detail.mail_success;

public interface SuccessView {
}

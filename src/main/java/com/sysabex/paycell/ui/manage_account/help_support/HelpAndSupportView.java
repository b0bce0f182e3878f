/*
 * Page contract for help and support; the presenter calls nothing on it.
 */
package com.sysabex.paycell.ui.manage_account.help_support;

public interface HelpAndSupportView {
}

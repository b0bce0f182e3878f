/*
 * Screen contract for the package list: the packages to show, or a message when loading fails.
 */
package com.sysabex.paycell.ui.payment.new_ui_recharge_package.recharge_package;

import java.util.List;

public interface SysabexPackagesView {
    void showPackages(List<SysabexPackagesPresenter.SysabexPackage> packages);

    void showMessage(String message, String title, boolean full);
}

/*
 * Contract a selection screen offers its presenter: moving to another screen with arguments, and
 * showing a titled message.
 */
package com.sysabex.paycell.ui.new_financell_selection;

import com.sysabex.paycell.util.Navigation.ScreenType;

public interface FinancellSelectionView {
    void navigate(ScreenType screenType, Object... args);

    void showMessage(String message, String title, boolean full);
}

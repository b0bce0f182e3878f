/*
 * The loyalty page as its presenter sees it: its child fragments and its messages.
 */
package com.sysabex.paycell.ui.loyalty;

import androidx.fragment.app.FragmentManager;

public interface PaycellWorldView {
    FragmentManager getChildFragmentManager();

    void showMessage(String message, String title, boolean full);
}

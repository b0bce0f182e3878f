package com.sysabex.paycell.ui.istanbulkart.load_balance;

import com.sysabex.paycell.util.Navigation.ScreenType;

import java.util.List;

/** The transit card load page as its presenter sees it. */
public interface LoadBalanceView {
    void showLoadOptions(List<Integer> amounts, int min, int max);

    void navigate(ScreenType screenType, Object... args);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}

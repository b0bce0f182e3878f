package com.sysabex.paycell.ui.common_success;

import android.content.Context;

import com.sysabex.paycell.util.Navigation.ScreenType;

/** What a success model's button actions may do with the page. */
public interface SuccessView {
    Context getContext();

    boolean isInBackStack(ScreenType screenType);

    void popBackStackTo(ScreenType screenType);

    void navigate(ScreenType screenType, Object... args);

    void navigateForResult(ScreenType screenType, int requestCode, Object... args);

    void showLoading();

    void hideLoading();
}

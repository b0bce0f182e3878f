package com.sysabex.paycell.ui.main.controller;

import com.sysabex.paycell.util.Navigation.ScreenType;

/**
 * What MainPresenter asks of the main activity.
 */
public interface MainView {
    void openPage(ScreenType screenType, Object... args);

    /** The app could not start: the message and a way to try again. */
    void showInitError(String message);
}

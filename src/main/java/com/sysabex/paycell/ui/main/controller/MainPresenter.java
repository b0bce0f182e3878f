package com.sysabex.paycell.ui.main.controller;

import android.app.Application;
import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.util.Navigation.ScreenType;

import javax.inject.Inject;

/**
 * Chooses the first screen: the welcome pages on the first launch, else the sign-in flow.
 */
public class MainPresenter extends BasePresenter<MainView> {
    private final Application application;

    @Inject
    public MainPresenter(Application application) {
        this.application = application;
    }

    public void start() {
        boolean welcomeShowed = application.getSharedPreferences("paycell_app", Context.MODE_PRIVATE)
                .getBoolean("isWelcomeShowed", false);
        if (!welcomeShowed) {
            getView().openPage(ScreenType.WELCOME_LAUNCH_PAGE);
        } else {
            getView().openPage(ScreenType.PHONE_NUMBER_WITH_NO_BACK_STACK);
        }
    }
}

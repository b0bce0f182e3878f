package com.sysabex.paycell.util.analytics;

import javax.inject.Inject;

/** Tells analytics which screen the user sees, for the screens that have it injected. */
public class ScreenEventTracker {
    @Inject
    public ScreenEventTracker() {
    }

    public void track(String screen) {
        AnalyticsTracker.getInstance().trackScreen(screen);
    }
}

package com.sysabex.paycell.managers;

/** What the app does when its screens come and go. */
public final class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /** A screen came to the front: an account a transaction changed is loaded again. */
    public void onScreenResumed() {
        if (SessionManager.getInstance().needsRefresh()) {
            SessionManager.getInstance().refresh();
        }
    }
}

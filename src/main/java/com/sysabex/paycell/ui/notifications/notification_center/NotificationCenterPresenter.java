package com.sysabex.paycell.ui.notifications.notification_center;

import android.app.Application;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.ui.notifications.PushDataHandler;

import javax.inject.Inject;

/**
 * The inbox screen's presenter: the inbox itself comes from the push SDK through InboxHelper; the
 * presenter hands tapped money-request and face-payment messages to their popups.
 */
public class NotificationCenterPresenter extends BasePresenter<NotificationCenterView> {
    private final PushDataHandler pushHandler;

    @Inject
    public NotificationCenterPresenter(Application application) {
        pushHandler = new PushDataHandler(application);
    }

    /** The screen clears the status-bar notifications and loads the inbox itself; nothing to load here. */
    public void start() {
    }

    public PushDataHandler getPushHandler() {
        return pushHandler;
    }
}

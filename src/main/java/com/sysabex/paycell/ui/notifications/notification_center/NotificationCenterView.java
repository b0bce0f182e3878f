package com.sysabex.paycell.ui.notifications.notification_center;

/**
 * The notification center screen; its list comes from the push inbox, not from the presenter.
 */
public interface NotificationCenterView {
}

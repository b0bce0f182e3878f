package com.sysabex.paycell.ui.welcome_launch;

/**
 * The welcome pager; its presenter asks nothing of it.
 */
public interface WelcomeLaunchView {
}

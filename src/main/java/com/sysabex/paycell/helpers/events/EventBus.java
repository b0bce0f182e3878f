package com.sysabex.paycell.helpers.events;

/**
 * The app's event bus, one for the process (AppModule); the screens that take it post nothing yet.
 */
public class EventBus {
}

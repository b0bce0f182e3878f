package com.sysabex.paycell.helpers.events;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The app's event bus, one for the process (AppModule): the pages on it while they show.
 */
public class EventBus {
    private final Set<Object> subscribers = new CopyOnWriteArraySet<>();

    public void register(Object subscriber) {
        subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }
}

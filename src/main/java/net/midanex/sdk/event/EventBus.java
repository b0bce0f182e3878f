/*
 * post() only queues the event on the bus's handler; dispatch runs later on that looper. Dispatch
 * walks the registered objects and the Subscribe methods found by reflection on their class chain.
 * A missed event is sent once more as a DeadEvent, and an exception thrown by a subscriber ends
 * that dispatch.
 */
package net.midanex.sdk.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.midanex.sdk.event.util.DeadEvent;

/**
 * Delivers each posted event, in posting order, on the bus's looper to every {@link Subscribe}
 * method of the registered objects whose parameter type the event is an instance of. An event
 * nobody receives is posted again wrapped in a {@link DeadEvent}.
 */
public class EventBus {
    private final Handler handler;
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public EventBus(Looper looper) {
        this.handler = new Handler(looper);
    }

    public void register(Object subscriber) {
        // A duplicate registration is ignored, so each subscribing method receives an event once.
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        // Events are always queued, even when posted from the bus's own looper, so dispatch never
        // runs inside post().
        handler.post(() -> dispatch(event));
    }

    private void dispatch(Object event) {
        boolean delivered = false;
        for (Object subscriber : subscribers) {
            for (Method method : methods(subscriber.getClass())) {
                // Iteration runs over a snapshot of the list, so the contains check skips a
                // subscriber that an earlier handler in the same dispatch unregistered.
                if (!method.getParameterTypes()[0].isInstance(event) || !subscribers.contains(subscriber)) continue;
                delivered = true;
                try {
                    method.invoke(subscriber, event);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    // A subscriber's exception is rethrown wrapped in a RuntimeException on the
                    // looper thread, and any remaining subscribers miss the event.
                    throw new RuntimeException(e.getCause());
                }
            }
        }
        // A DeadEvent is never wrapped again, which keeps an unreceived event from recursing
        // without end.
        if (!delivered && !(event instanceof DeadEvent)) dispatch(new DeadEvent<>(event));
    }

    private static List<Method> methods(Class<?> type) {
        List<Method> result = new ArrayList<>();
        // The walk stops at Object, and getDeclaredMethods with setAccessible also includes
        // private and inherited subscriber methods.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                // An annotated method with any other number of parameters is silently ignored.
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    result.add(method);
                }
            }
        }
        return result;
    }
}

package com.sysabex.paycell.base;

/**
 * Something a button does with the screen that hosts it.
 */
public interface ViewAction<V> {
    void perform(V view);
}

package com.sysabex.paycell.widgets;

import android.content.Context;

/** A view that sets its own font (and its text from its tag key) when it is built. */
public interface FontInitializer {
    void applyFont(Context context);
}

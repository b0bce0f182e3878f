package com.sysabex.paycell.ui.share_points.nd_contact;

/** Told that the typed text is no number that can be sent to. */
public interface ContactCallback {
    void disableArrow();
}

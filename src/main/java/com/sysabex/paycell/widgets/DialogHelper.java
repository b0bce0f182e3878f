package com.sysabex.paycell.widgets;

/** The dialog helper a screen may hold; no screen calls it yet, so it has no members. */
public final class DialogHelper {
}

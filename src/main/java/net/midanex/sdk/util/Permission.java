/*
 * Wraps the Android permission strings the SDK checks, one constant per permission.
 */
package net.midanex.sdk.util;

import android.Manifest;

/** Android permissions the SDK needs. */
public enum Permission {
    INTERNET(Manifest.permission.INTERNET),
    CAMERA(Manifest.permission.CAMERA);

    public final String name;

    Permission(String name) {
        this.name = name;
    }
}

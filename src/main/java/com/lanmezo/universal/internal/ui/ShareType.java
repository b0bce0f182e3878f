/*
 * Classifies what is shared into a call: the three image sources count as images, and each helper
 * tests one group, answering false for null or INVALID.
 */
package com.lanmezo.universal.internal.ui;

import androidx.annotation.Nullable;

/**
 * What this side shares into the call.
 */
public enum ShareType {
    IMAGE_CAMERA, IMAGE_SNAPSHOT, IMAGE_GALLERY, WEB, SCREEN, INVALID;

    public static boolean isImage(@Nullable ShareType type) {
        return type == IMAGE_CAMERA || type == IMAGE_SNAPSHOT || type == IMAGE_GALLERY;
    }

    public static boolean isWeb(@Nullable ShareType type) {
        return type == WEB;
    }

    public static boolean isScreen(@Nullable ShareType type) {
        return type == SCREEN;
    }
}

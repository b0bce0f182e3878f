package com.lanmezo.uvc;

import androidx.annotation.NonNull;

/**
 * Stands in for the maker's USB (UVC) camera library: hears cameras come, go and be allowed.
 */
public interface DeviceListener {
    void onDeviceAttached(@NonNull Device device);

    void onDeviceDetached(@NonNull Device device);

    void onDevicePermissionGranted(@NonNull Device device);

    void onDevicePermissionDenied(@NonNull Device device);
}

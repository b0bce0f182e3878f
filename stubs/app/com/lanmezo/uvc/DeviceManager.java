package com.lanmezo.uvc;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the maker's USB (UVC) camera library: a host with no USB camera plugged in, so
 * {@link #getDevice()} is null and listeners are only kept.
 */
public final class DeviceManager {

    private static DeviceManager instance;
    private final List<DeviceListener> listeners = new CopyOnWriteArrayList<>();

    private DeviceManager() {
    }

    @NonNull
    public static synchronized DeviceManager instance(@NonNull Context context) {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    @Nullable
    public Device getDevice() {
        return null;
    }

    public void addDeviceListener(@NonNull DeviceListener listener) {
        listeners.add(listener);
    }

    public void removeDeviceListener(@NonNull DeviceListener listener) {
        listeners.remove(listener);
    }
}

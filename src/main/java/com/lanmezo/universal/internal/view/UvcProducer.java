package com.lanmezo.universal.internal.view;

import android.graphics.Point;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.uvc.Device;
import com.lanmezo.uvc.DeviceListener;

/**
 * The video producer of a USB (UVC) camera plugged into the device.
 */
public class UvcProducer extends ExternalVideoProducer {

    @NonNull
    private final Device device;
    @Nullable
    private DeviceListener listener;
    private boolean previewing = true;

    public UvcProducer(@NonNull Device device) {
        this.device = device;
    }

    @NonNull
    public Device getDevice() {
        return device;
    }

    /** Hears the camera being unplugged or refused while it is shown. */
    public void setListener(@Nullable DeviceListener listener) {
        this.listener = listener;
    }

    /** Stops rendering the camera's preview; sending stops with it. */
    public void stopPreview() {
        previewing = false;
        attachSurface(null, null);
    }

    @Override
    public boolean isStarted() {
        return previewing && super.isStarted();
    }

    @Nullable
    @Override
    public Point getPreviewSize() {
        return new Point(640, 480);
    }
}

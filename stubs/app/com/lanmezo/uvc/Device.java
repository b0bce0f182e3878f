package com.lanmezo.uvc;

/**
 * Stands in for the maker's USB (UVC) camera library: a USB camera plugged into the device. The
 * stand-in host has none, so no instance is ever made.
 */
public class Device {

    Device() {
    }

    public boolean hasPermission() {
        return false;
    }
}

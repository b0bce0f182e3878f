/*
 * Parcelable creator for VideoModule.CameraSource: rebuilds one through its parcel constructor and
 * allocates typed arrays.
 */
package net.midanex.sdk;

import android.os.Parcel;
import android.os.Parcelable;

final class CameraSourceCreator implements Parcelable.Creator<VideoModule.CameraSource> {
    @Override
    public VideoModule.CameraSource createFromParcel(Parcel in) {
        return new VideoModule.CameraSource(in);
    }

    @Override
    public VideoModule.CameraSource[] newArray(int size) {
        return new VideoModule.CameraSource[size];
    }
}

package com.cylatec.samobilecapture.utility;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Array;

/**
 * Base of the SDK's parameter and result objects: they travel in intents as one serialized value.
 */
public abstract class SAParcel implements Parcelable, Serializable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    /**
     * Rebuilds objects of one class from a Parcel.
     */
    public static class SerialCreator<T> implements Parcelable.Creator<T> {
        private final Class<T> type;

        public SerialCreator(Class<T> type) {
            this.type = type;
        }

        @Override
        public T createFromParcel(Parcel in) {
            return type.cast(in.readSerializable());
        }

        @SuppressWarnings("unchecked")
        @Override
        public T[] newArray(int size) {
            return (T[]) Array.newInstance(type, size);
        }
    }
}

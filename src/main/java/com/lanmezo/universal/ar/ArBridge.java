package com.lanmezo.universal.ar;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
public interface ArBridge {

    /**
     * Metadata which has {@link ArBridge} class name
     */
    String META_DATA_KEY = "com.lanmezo.universal.ar.ArBridge";

    /**
     * NoOp {@link ArBridge}
     */
    ArBridge NOOP = new NoOpArBridge();

    /**
     * @return {@link Class} for the AR {@link android.app.Activity}
     * or null if it doesn't exist
     */
    @Nullable
    Class<? extends android.app.Activity> getActivityClass();

    /**
     * @return true if ArCore is not supported on the device
     */
    boolean isArCoreUnsupported();

    /**
     * @return current {@link ArCoreState} for the device
     */
    @NonNull
    ArCoreState getArCoreState();

    /**
     * check ArCore availability of the device
     */
    void checkArCoreAvailability();

    /**
     * request to start the AR activity
     */
    void startActivity(@NonNull Activity activity);
}

package com.lanmezo.universal.ar;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The bridge used when no AR plug-in is installed: AR is unsupported and nothing starts.
 */
class NoOpArBridge implements ArBridge {

    @Nullable
    @Override
    public Class<? extends Activity> getActivityClass() {
        return null;
    }

    @Override
    public boolean isArCoreUnsupported() {
        return true;
    }

    @NonNull
    @Override
    public ArCoreState getArCoreState() {
        return ArCoreState.UNSUPPORTED;
    }

    @Override
    public void checkArCoreAvailability() {
    }

    @Override
    public void startActivity(@NonNull Activity activity) {
    }
}

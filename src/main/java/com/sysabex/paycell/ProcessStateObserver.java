/*
 * Turns process lifecycle events into strings on a LiveData. Every ON_STOP posts "background".
 * ON_START posts "foreground" only when the started flag is set and configChanging is not; both
 * flags are set from outside. Two numeric state codes are static, so they are shared by all
 * instances even though they are read and set through instance methods. isKnownState checks a
 * value against both codes.
 */
package com.sysabex.paycell;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.sysabex.paycell.util.AppUtils;

public class ProcessStateObserver implements LifecycleObserver {
    /**
     * Static: a change made through any instance affects every instance and what isKnownState
     * compares against.
     */
    public static int foregroundStateCode = 2001;
    public static int backgroundStateCode = 2000;
    boolean started;
    boolean configChanging;
    /**
     * Filled with setValue inside the lifecycle callbacks, which LiveData requires to run on the
     * main thread.
     */
    private MutableLiveData<String> stateLiveData = new MutableLiveData<>();

    public void setConfigChanging(boolean configChanging) {
        this.configChanging = configChanging;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public int getForegroundStateCode() {
        return ProcessStateObserver.foregroundStateCode;
    }

    public boolean isConfigChanging() {
        return configChanging;
    }

    public boolean isStarted() {
        return started;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void stateChangedToBackground() {
        stateLiveData.setValue("background");
        Log.i("pycll" , "app_received_background");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void stateChangedToForeground(){
        // For example, if started is false, the first ON_START posts nothing. If configChanging is
        // true, a configuration change still posts "background" on stop but no "foreground" on
        // start.
        if (started && !configChanging) {
            stateLiveData.setValue("foreground");
            Log.i("pycll" , "app_received_foreground");
        }
    }

    public boolean isKnownState(int state) {
        // The state is converted to its decimal string and passed, with the current two codes, to
        // AppUtils.matchesAny, which decides how they are compared.
        return AppUtils.matchesAny(String.valueOf(state), new int[]{backgroundStateCode, ProcessStateObserver.foregroundStateCode});
    }

    public int getBackgroundStateCode() {
        return backgroundStateCode;
    }

    public void setForegroundStateCode(int code) {
        foregroundStateCode = code;
    }

    public MutableLiveData<String> getStateLiveData() {
        return stateLiveData;
    }

    public void setBackgroundStateCode(int code) {
        backgroundStateCode = code;
    }

    public void setStateLiveData(MutableLiveData<String> stateLiveData) {
        // After a replacement, observers of the old LiveData get no further updates, because the
        // callbacks write only to this field.
        this.stateLiveData = stateLiveData;
    }
}

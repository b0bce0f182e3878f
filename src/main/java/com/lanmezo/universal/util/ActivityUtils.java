/*
 * Static helpers the SDK's screens call. They resolve a manifest activity or alias to its class,
 * check through Rtcc for an active call, copy text to the clipboard, check the network, and show
 * formatted toasts. They also hang up through Analytics, and set or clear FLAG_SECURE from the
 * secure-screen setting. None of them keep state: each call reads what it needs from the context,
 * the activity or the SDK singletons.
 */
package com.lanmezo.universal.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.lanmezo.universal.Analytics;

import net.midanex.sdk.Call;
import net.midanex.sdk.Rtcc;

/**
 * Helpers of the SDK's screens.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * The activity class a manifest entry (an activity or an activity-alias) names, or null.
     */
    @Nullable
    public static Class<?> loadActivityClass(@NonNull Context context, @NonNull String name) {
        // For an activity-alias, targetActivity names the real class and name is the alias; for a
        // plain activity targetActivity is null, so name is loaded. A missing manifest entry or a
        // class that cannot be loaded both give null.
        try {
            final ActivityInfo info = context.getPackageManager().getActivityInfo(new ComponentName(context.getPackageName(), name), 0);
            return Class.forName(info.targetActivity != null ? info.targetActivity : info.name);
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Whether the call screen is up already: a call is active.
     */
    public static boolean hasVisibleActivity(@NonNull Activity activity) {
        final Call call = Rtcc.instance().call().current();
        // Only a current call in ACTIVE status counts; no current call, or any other status, gives
        // false.
        return call != null && call.getStatus() == Call.CallStatus.ACTIVE;
    }

    public static void copyToClipboard(@NonNull Context context, @Nullable String text) {
        final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    public static boolean isNetworkAvailable(@NonNull Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both read as offline.
        final NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static void showToast(@NonNull Context context, int duration, @StringRes int text, Object... args) {
        // args are the format arguments of the string resource, filled in as Context.getString
        // fills them.
        Toast.makeText(context, context.getString(text, args), duration).show();
    }

    /**
     * The user hangs up from a call screen.
     */
    public static void hangUp(@NonNull Activity activity) {
        Analytics.callControls().hangup();
    }

    /**
     * Keeps the screen out of screenshots and recordings while the secure-screen setting is on.
     */
    public static void applyDisplaySettings(@NonNull Activity activity) {
        // Boolean.TRUE.equals treats an unset, null setting as off, so the flag is cleared instead
        // of failing on unboxing.
        if (Boolean.TRUE.equals(Analytics.settings().secureScreen().get())) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}

/*
 * Static guards that a caller runs before acting. check() walks the Permission array and throws a
 * SecurityException on the first permission that is not granted. The boolean checks test one
 * precondition each: engine status, network, active call, call status, network module or meeting
 * point. On failure they log a warning and return false. Status and state checks share in(), which
 * compares by equals against the allowed values.
 */
package net.midanex.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Arrays;

import net.midanex.sdk.Call;
import net.midanex.sdk.MeetingPoint;
import net.midanex.sdk.NetworkModule;
import net.midanex.sdk.Rtcc;

/**
 * check() throws for a missing Android permission; every other check logs a warning and returns
 * false when its condition fails, so the caller can return quietly.
 */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    /**
     * Runs checkCallingOrSelfPermission, so a permission held by either the calling process or
     * this one passes; an empty array returns without checking anything.
     */
    public static void check(Logger log, Context context, String who, Permission[] permissions) {
        for (Permission permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission.name) != PackageManager.PERMISSION_GRANTED) {
                log.error("%s requires permission %s", who, permission.name);
                // Stops at the first missing permission, so only that one is logged and named,
                // even if others are also missing.
                throw new SecurityException(who + " requires permission " + permission.name);
            }
        }
    }

    private static boolean in(Logger log, String what, Object value, Object[] allowed) {
        // A null value never passes. An empty allowed list also never passes, so calling a status
        // check with no statuses always returns false and logs "[]".
        if (value != null && Arrays.asList(allowed).contains(value)) return true;
        log.warn("[%s] must be %s but is [%s]", what, Arrays.toString(allowed), value);
        return false;
    }

    /**
     * A null rtcc counts as a null status and fails the check instead of throwing.
     */
    public static boolean checkStatus(Logger log, Rtcc rtcc, Rtcc.Status... statuses) {
        return in(log, "Rtcc.status", rtcc == null ? null : rtcc.status(), statuses);
    }

    /**
     * Same result as checkStatus; it only forwards to it.
     */
    public static boolean checkRtccStatus(Logger log, Rtcc rtcc, Rtcc.Status... statuses) {
        return checkStatus(log, rtcc, statuses);
    }

    /**
     * Same result as checkStatus; it only forwards to it.
     */
    public static boolean checkClientStatus(Logger log, Rtcc rtcc, Rtcc.Status... statuses) {
        return checkStatus(log, rtcc, statuses);
    }

    /**
     * rtcc must not be null, because its context is read without a guard. Both a missing
     * ConnectivityManager and no active network count as offline.
     */
    public static boolean checkConnectivity(Logger log, Rtcc rtcc) {
        ConnectivityManager cm = (ConnectivityManager) rtcc.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) return true;
        log.warn("Device has no network connection");
        return false;
    }

    public static boolean checkActiveCall(Logger log, Call call) {
        if (call != null) return true;
        log.warn("There is no active call");
        return false;
    }

    public static boolean checkCallStatus(Logger log, Call call, Call.CallStatus... statuses) {
        // A null call counts as a null status and fails the check.
        return in(log, "Call.status", call == null ? null : call.getStatus(), statuses);
    }

    public static boolean checkNetwork(Logger log, NetworkModule network) {
        if (network != null) return true;
        log.warn("Call has no network");
        return false;
    }

    /**
     * meetingPoint must not be null, because it is dereferenced; only a null state is caught, by
     * in().
     */
    public static boolean checkState(Logger log, MeetingPoint meetingPoint, MeetingPoint.MeetingState... states) {
        return in(log, "MeetingPoint.state", meetingPoint.getState(), states);
    }

    public static boolean checkMpid(Logger log, MeetingPoint meetingPoint) {
        // Both a null and an empty mpid fail.
        if (meetingPoint.getMpid() != null && !meetingPoint.getMpid().isEmpty()) return true;
        log.warn("[mpid] must not be empty");
        return false;
    }

    public static boolean checkCanJoin(Logger log, MeetingPoint meetingPoint) {
        if (meetingPoint.isEnabled()) return true;
        log.warn("MeetingPoint [%s] is disabled", meetingPoint.getMpid());
        return false;
    }
}

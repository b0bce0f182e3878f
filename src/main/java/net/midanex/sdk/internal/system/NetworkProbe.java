/*
 * Reads the device's connectivity, carrier, local IPv4 address and model through Android system
 * services, in the form the engine is given them. The type and id both come from
 * ConnectivityManager's active network at the moment of the call, and getNetworkInfo names the
 * type code through NetworkType.
 */
package net.midanex.sdk.internal.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import net.midanex.sdk.internal.protocol.NetworkType;
import net.midanex.sdk.util.Logger;

/** What the device's network looks like, as the engine wants to know it. */
public final class NetworkProbe {

    /** Network type codes, see internal.protocol.NetworkType. */
    public static final int TYPE_NONE = 0, TYPE_WIFI = 1, TYPE_MOBILE = 2, TYPE_OTHER = 3;

    /**
     * Carries the type as its NetworkType name, such as "WIFI" or "NONE".
     */
    public static final class Info {
        public final String type;

        Info(String type) {
            this.type = type;
        }
    }

    private NetworkProbe() {
    }

    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = active(context);
        // An active network that is not connected counts as TYPE_NONE; any type besides Wi-Fi and
        // mobile falls to TYPE_OTHER.
        if (info == null || !info.isConnected()) return TYPE_NONE;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI: return TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE: return TYPE_MOBILE;
            default: return TYPE_OTHER;
        }
    }

    /** Identifies the network the device is on, so the engine notices a change of network. */
    public static int getNetworkId(Context context) {
        NetworkInfo info = active(context);
        // Mixes type, subtype and extra info like a hash code, with int overflow wrapping; a null
        // extra info hashes as the string "null". Type 1 and subtype 0 give (1*31+0)*31 = 961 plus
        // that hash. Unlike getNetworkType, this ignores whether the network is connected; only no
        // active network gives 0.
        return info == null ? 0 : (info.getType() * 31 + info.getSubtype()) * 31 + String.valueOf(info.getExtraInfo()).hashCode();
    }

    public static Info getNetworkInfo(Context context) {
        return new Info(NetworkType.describe(getNetworkType(context)));
    }

    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getNetworkOperatorName();
    }

    /**
     * Returns the first non-loopback IPv4 address in enumeration order, or null if there is none.
     * A SocketException or runtime failure while listing is logged as a warning and also gives
     * null.
     */
    public static String getLocalIp(Logger log) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) return address.getHostAddress();
                }
            }
        } catch (SocketException | RuntimeException e) {
            log.warn("getLocalIp() %s", e);
        }
        return null;
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Wraps the link error as the cause of an IllegalStateException naming the package and the
     * first of Build.SUPPORTED_ABIS, and returns it without throwing.
     */
    public static RuntimeException createLoadError(Context context, UnsatisfiedLinkError error) {
        return new IllegalStateException("The Rtcc native library could not be loaded in "
                + context.getPackageName() + " for " + Build.SUPPORTED_ABIS[0], error);
    }
}

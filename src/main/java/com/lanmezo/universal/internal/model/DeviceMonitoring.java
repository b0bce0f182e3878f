/*
 * Collects a snapshot of the device's battery, Wi-Fi and mobile-data state, plus an optional user
 * identity taken from a Presence, and sends it as JSON over the call's data channel. The
 * constructor builds the user and takes a first snapshot. start registers two broadcast receivers
 * and a telephony listener, whose callbacks re-read one part of the state and call sendStatus only
 * when that part changed. The static wrappers accept null so callers can pass a monitor that may
 * not exist. sendStatus sends nothing unless there is an active call and the Rtcc instance is
 * connected, so updates outside a call are dropped.
 */
package com.lanmezo.universal.internal.model;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.api.Exclude;
import com.lanmezo.universal.internal.ReflectionUtils;

import com.squareup.moshi.Json;

import net.midanex.sdk.Call;
import net.midanex.sdk.Presence;
import net.midanex.sdk.Rtcc;

public class DeviceMonitoring {

    /**
     * Application context from the constructor, used for every receiver registration and
     * system-service lookup while the monitor lives.
     */
    @Exclude
    final Context appContext;

    /**
     * Set once in the constructor from the Presence and never changed afterwards.
     */
    @Json(name = "user")
    @Nullable
    private final UserInfo user;

    /**
     * Tracks whether the receivers and listener are registered, so start and stop each take effect
     * only once in a row.
     */
    @Exclude
    private boolean monitoring;

    /**
     * Latest Wi-Fi snapshot, or null when Wi-Fi is off, not connected or reports no usable
     * connection info.
     */
    @Json(name = "wifi")
    @Nullable
    private WifiState wifi;

    /**
     * Latest battery snapshot, or null when the battery broadcast could not be read.
     */
    @Json(name = "battery")
    @Nullable
    private Battery battery;

    /**
     * Latest mobile-data snapshot, or null when there is no telephony service or data is not
     * connected.
     */
    @Json(name = "sim")
    @Nullable
    private SimState sim;

    /**
     * Builds the battery state from the delivered broadcast itself rather than querying again, and
     * sends only when updateBattery reports a change.
     */
    @Exclude
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Battery.updateBattery(DeviceMonitoring.this, Battery.fromIntent(intent))) {
                sendStatus();
            }
        }
    };

    /**
     * Ignores the intent's contents and re-reads through WifiManager, so any of the four filter
     * actions leads to the same full re-read.
     */
    @Exclude
    private final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiState.updateWifi(DeviceMonitoring.this, WifiState.read(context))) {
                sendStatus();
            }
        }
    };

    /**
     * Signal-strength callbacks pass the reported SignalStrength so the real level is used.
     * Data-connection callbacks pass none, so their strength is the default of 4.
     */
    @Exclude
    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            if (SimState.updateSim(DeviceMonitoring.this, SimState.read(appContext, signalStrength))) {
                sendStatus();
            }
        }

        @Override
        public void onDataConnectionStateChanged(int state) {
            if (SimState.updateSim(DeviceMonitoring.this, SimState.read(appContext))) {
                sendStatus();
            }
        }
    };

    /**
     * Null-tolerant entry point that delegates to startMonitoring.
     */
    public static void start(DeviceMonitoring monitor) {
        if (monitor == null) {
            return;
        }

        monitor.startMonitoring();
    }

    public static void stop(DeviceMonitoring monitor) {
        if (monitor == null) {
            return;
        }

        monitor.stopMonitoring();
    }

    public static void reportStatus(DeviceMonitoring monitor) {
        if (monitor == null) {
            return;
        }

        monitor.sendStatus();
    }

    @Override
    public String toString() {
        return "DeviceMonitoring{" +
                "wifi=" + wifi +
                ", user=" + user +
                ", battery=" + battery +
                ", sim=" + sim +
                ", isMonitoring=" + monitoring +
                '}';
    }

    /**
     * A second call while monitoring returns early, so receivers are never registered twice for
     * the same monitor.
     */
    private void startMonitoring() {
        if (monitoring) {
            return;
        }
        appContext.registerReceiver(batteryReceiver, Battery.filter);
        appContext.registerReceiver(wifiReceiver, WifiState.filter);

        TelephonyManager tm = (TelephonyManager) appContext.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        tm.listen(phoneStateListener,
                PhoneStateListener.LISTEN_SIGNAL_STRENGTHS |
                        PhoneStateListener.LISTEN_DATA_CONNECTION_STATE |
                        PhoneStateListener.LISTEN_SERVICE_STATE);

        // The flag is set before the refresh and send, and those steps do not depend on it.
        monitoring = true;
        // The fields may be stale from construction or from before an earlier stop, so they are
        // read fresh before the first status is sent.
        refreshState();
        sendStatus();
    }

    /**
     * The guard matters because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private void stopMonitoring() {
        if (!monitoring) {
            return;
        }

        appContext.unregisterReceiver(batteryReceiver);
        appContext.unregisterReceiver(wifiReceiver);

        TelephonyManager tm = (TelephonyManager) appContext.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        // LISTEN_NONE detaches the listener from every event it was registered for.
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

        // The last snapshot stays in the fields after stopping and is overwritten by refreshState
        // on the next start.
        monitoring = false;
    }

    /**
     * Package-visible so the nested state classes' callers and the static reportStatus can push
     * the current snapshot. It returns silently when there is no current call, the call is not
     * ACTIVE, or the instance is not CONNECTED.
     */
    final void sendStatus() {
        Rtcc instance = Rtcc.instance();
        Call call = instance.call().current();

        if (call == null
                || call.getStatus() != Call.CallStatus.ACTIVE
        ) {
            return;
        }

        if (instance.status() != Rtcc.Status.CONNECTED) {
            return;
        }

        // Serializes the whole monitor through its DeviceMonitoring class. The Moshi @Json names
        // on the fields give the keys user, wifi, battery and sim.
        DataChannelAction.DEVICE_STATUS.send(ReflectionUtils.toJson(DeviceMonitoring.class, this));
    }

    /**
     * Only way to build a monitor, because the constructor is private.
     */
    public static DeviceMonitoring create(Context context, @Nullable Presence presence) {

        return new DeviceMonitoring(context, presence);
    }

    private DeviceMonitoring(Context context, @Nullable Presence presence) {
        // The application context is kept so the monitor does not hold on to an Activity or other
        // short-lived context.
        this.appContext = context.getApplicationContext();

        // Token users, and any other non-null presence type, supply only a uid read from their
        // data. External users supply a suffix and a uid, and six-digit users a suffix and a pin.
        // Fields that are not set stay null, and a null presence leaves no user at all.
        if (presence instanceof Presence.TokenUser) {
            user = new UserInfo();
            user.uid = presence.getData().getString("uid");
        } else if (presence instanceof Presence.ExternalUser) {
            user = new UserInfo();
            user.suffix = ((Presence.ExternalUser) presence).getSuffix();
            user.uid = ((Presence.ExternalUser) presence).getUid();
        } else if (presence instanceof Presence.SixDigitsUser) {
            user = new UserInfo();
            user.suffix = ((Presence.SixDigitsUser) presence).getSuffix();
            user.pin = ((Presence.SixDigitsUser) presence).getUid();
        } else if (presence != null) {
            user = new UserInfo();
            user.uid = presence.getData().getString("uid");
        } else {
            user = null;
        }

        // Takes an initial snapshot without registering anything, so reportStatus works before
        // start.
        refreshState();
    }

    /**
     * Overwrites all three fields directly, with no change detection and no send.
     */
    private void refreshState() {
        this.battery = Battery.read(appContext);
        this.sim = SimState.read(appContext);
        this.wifi = WifiState.read(appContext);
    }

    /**
     * JSON user block. Each field the constructor did not set stays null.
     */
    private static class UserInfo {

        @Json(name = "uid")
        String uid;

        @Json(name = "suffix")
        String suffix;

        @Json(name = "pin")
        String pin;

        @Override
        public String toString() {
            return "User{" +
                    "uid='" + uid + '\'' +
                    ", suffix='" + suffix + '\'' +
                    ", pin='" + pin + '\'' +
                    '}';
        }
    }
    private enum Type {
        @Json(name = "2G")
        _2G,

        @Json(name = "3G")
        _3G,

        @Json(name = "4G")
        _4G,

        @Json(name = "5G")
        _5G,

        @Json(name = "WIFI")
        WIFI
    }

    /**
     * Immutable battery reading with value equality, so updateBattery can tell whether anything
     * changed.
     */
    static class Battery {
        /**
         * ACTION_BATTERY_CHANGED is a sticky broadcast, so this filter serves both the live
         * receiver and the one-shot read.
         */
        private static final IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        private enum Plugged {
            @Json(name = "AC")
            AC,

            @Json(name = "USB")
            USB,

            @Json(name = "WIRELESS")
            WIRELESS
        }

        /**
         * Percentage that fromIntent has already scaled to 0–100.
         */
        @Json(name = "level")
        @IntRange(from = 0, to = 100)
        final int level;

        @Json(name = "charging")
        final boolean charging;

        /**
         * Null when the device is on battery or reports a plug type this class does not map.
         */
        @Json(name = "plugged")
        @Nullable
        final Plugged plugged;


        private Battery(@IntRange(from = 0, to = 100) int level, boolean charging, @Nullable Plugged plugged) {
            this.level = level;
            this.charging = charging;
            this.plugged = plugged;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;

            if (obj == null || getClass() != obj.getClass()) return false;

            Battery battery = (Battery) obj;

            if (level != battery.level) return false;
            if (charging != battery.charging) return false;

            return plugged == battery.plugged;
        }

        @Override
        public int hashCode() {
            int result = level;
            result = 31 * result + (charging ? 1 : 0);
            result = 31 * result + (plugged != null ? plugged.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Battery{" +
                    "level=" + level +
                    ", charging=" + charging +
                    ", plugged=" + plugged +
                    '}';
        }

        @Nullable
        static Battery read(Context context) {
            // Registering with a null receiver returns the current sticky intent without
            // subscribing to future ones.
            Intent status = context.registerReceiver(null, filter);
            return fromIntent(status);
        }

        @Nullable
        static Battery fromIntent(Intent status) {
            if (status == null) {
                return null;
            }

            // A missing level reads as 0 and a missing scale as 100, so the scaling step leaves
            // the level unchanged in that case.
            int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Converts to a percentage with integer division. For example, level 45 with scale 50
            // gives 90, and level 7 with scale 9 gives 77 because 700 / 9 is truncated.
            level = level * 100 / scale;

            int statusCode = status.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

            // A full battery counts as charging as well, since the device is still on external
            // power.
            boolean charging = statusCode == BatteryManager.BATTERY_STATUS_CHARGING
                    || statusCode == BatteryManager.BATTERY_STATUS_FULL;

            // Checks USB before AC, and checks WIRELESS only from API 17, where that constant is
            // defined. Any other value, including the missing-extra default of -1, leaves plugged
            // null.
            Plugged plugged = null;
            int chargePlug = status.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            if (chargePlug == BatteryManager.BATTERY_PLUGGED_USB) {
                plugged = Plugged.USB;
            } else if (chargePlug == BatteryManager.BATTERY_PLUGGED_AC) {
                plugged = Plugged.AC;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                plugged = Plugged.WIRELESS;
            }

            return new Battery(level, charging, plugged);
        }

        /**
         * Stores the new value and returns true on any change, including a change to or from null.
         * Stored null with new null returns false. Stored non-null with new null fails equals, so
         * null is stored and true is returned.
         */
        public static boolean updateBattery(@NonNull DeviceMonitoring monitor, Battery battery) {
            if (monitor.battery == null && battery == null) {
                return false;
            }
            if (monitor.battery != null && monitor.battery.equals(battery)) {
                return false;
            }

            monitor.battery = battery;

            return true;
        }
    }

    /**
     * Immutable mobile-data reading with value equality, used by updateSim for change detection.
     */
    static class SimState {

        @Json(name = "carrier")
        @Nullable
        final String carrier;

        @Json(name = "type")
        @NonNull
        final Type type;

        @Json(name = "strength")
        @IntRange(from = 0, to = 4)
        final int strength;


        private SimState(@NonNull Type type, @Nullable String carrier, int strength) {
            this.carrier = carrier;
            this.type = type;
            this.strength = strength;
        }

        /**
         * Reads with no SignalStrength, so the strength falls back to 4.
         */
        static SimState read(Context context) {
            return read(context, null);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;

            if (obj == null || getClass() != obj.getClass()) return false;

            SimState simState = (SimState) obj;

            if (strength != simState.strength) return false;
            if (carrier != null ? !carrier.equals(simState.carrier) : simState.carrier != null)
                return false;
            return type == simState.type;
        }

        @Override
        public int hashCode() {
            int result = carrier != null ? carrier.hashCode() : 0;
            result = 31 * result + type.hashCode();
            result = 31 * result + strength;
            return result;
        }

        @Override
        public String toString() {
            return "Sim{" +
                    "carrier='" + carrier + '\'' +
                    ", type=" + type +
                    ", strength=" + strength +
                    '}';
        }

        /**
         * Returns null when there is no TelephonyManager, when data is not connected, or when
         * reading the data state throws SecurityException. Otherwise it combines the network type,
         * the operator name and the signal level.
         */
        static SimState read(Context context, SignalStrength ss) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return null;
            }

            Type type = typeOf(tm);
            if (type == null) {
                return null;
            }
            // getDataState can throw SecurityException without the needed permission, and that
            // case is treated as no data connection.
            try {
                if (tm.getDataState() != TelephonyManager.DATA_CONNECTED) {
                    return null;
                }
            } catch (SecurityException e) {
                e.printStackTrace();
                return null;
            }
            // Network operator name as the telephony service reports it, which may be empty.
            String carrier = tm.getNetworkOperatorName();
            int strength = getSignalLevel(ss);

            return new SimState(type, carrier, strength);
        }

        /**
         * Returns the SignalStrength level, normally 0 to 4. It keeps 4 when no SignalStrength is
         * given or when getLevel throws, such as on older platforms where the method does not
         * exist.
         */
        @TargetApi(Build.VERSION_CODES.M)
        static int getSignalLevel(SignalStrength ss) {
            int strength = 4;
            if (ss != null) {
                try {
                    strength = ss.getLevel();
                } catch (Exception e) {
                    // keeps the default level
                }
            }
            return strength;
        }

        /**
         * Maps the telephony network type to a coarse Type. Unrecognised or unknown types,
         * including NETWORK_TYPE_UNKNOWN, fall through to 3G.
         */
        private static Type typeOf(TelephonyManager tm) {

            switch (tm.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return Type._2G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return Type._3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                case 18: // TelephonyManager.NETWORK_TYPE_IWLAN
                case 19:
                    return Type._4G;
                case 20: // TelephonyManager.NETWORK_TYPE_NR (New Radio 5G)
                    return Type._5G;
                default:
                    return Type._3G;
            }
        }

        /**
         * Same change rule as updateBattery. It returns true and stores the new value unless both
         * values are null or they are equal.
         */
        public static boolean updateSim(DeviceMonitoring monitor, SimState sim) {
            if (monitor.sim == null && sim == null) {
                return false;
            }

            if (monitor.sim != null && monitor.sim.equals(sim)) {
                return false;
            }

            monitor.sim = sim;

            return true;
        }
    }

    /**
     * Immutable Wi-Fi reading with the SSID and speed already normalized, and with value equality
     * for updateWifi.
     */
    static class WifiState {
        /**
         * Listens for network, radio-state, RSSI and general connectivity changes. Each of these
         * makes wifiReceiver run a full re-read.
         */
        private static final IntentFilter filter = new IntentFilter() {
            {
                addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                addAction(WifiManager.RSSI_CHANGED_ACTION);
                addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            }
        };

        @Json(name = "ssid")
        final String ssid;

        /**
         * Human-readable link speed such as "54 Mbps", or null when the speed is unknown.
         */
        @Json(name = "speed")
        final String speed;

        @Json(name = "strength")
        @IntRange(from = 0, to = 4)
        final int strength;

        /**
         * The SSID is normalized here: the surrounding quotes are stripped, so "\"Home\"" becomes
         * Home, and the unknown markers become an empty string. A speed of 54 becomes "54 Mbps",
         * while 0 or -1 becomes null.
         */
        private WifiState(String ssid, int speed, @IntRange(from = 0, to = 4) int strength) {
            this.ssid = ssid == null ? null : (isUnknownSsid(ssid) ? "" : ssid.replaceAll("^\"(.*)\"$", "$1"));
            this.speed = speed > 0 ? speed + " Mbps" : null;
            this.strength = strength;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;

            if (obj == null || getClass() != obj.getClass()) return false;

            WifiState wifiState = (WifiState) obj;

            if (strength != wifiState.strength) return false;
            if (ssid != null ? !ssid.equals(wifiState.ssid) : wifiState.ssid != null) return false;
            return speed != null ? speed.equals(wifiState.speed) : wifiState.speed == null;
        }

        @Override
        public int hashCode() {
            int result = ssid != null ? ssid.hashCode() : 0;
            result = 31 * result + (speed != null ? speed.hashCode() : 0);
            result = 31 * result + strength;
            return result;
        }

        @Override
        public String toString() {
            return "Wifi{" +
                    "ssid='" + ssid + '\'' +
                    ", speed='" + speed + '\'' +
                    ", strength=" + strength +
                    '}';
        }


        /**
         * Matches the two placeholder values this class treats as having no real SSID.
         */
        private static boolean isUnknownSsid(String ssid) {
            return "<unknown ssid>".equals(ssid) || "0x".equals(ssid);
        }

        /**
         * Reads with no NetworkInfo, so connectivity is judged only from WifiManager.
         */
        static WifiState read(Context context) {
            return read(context, null);
        }

        static WifiState read(Context context, NetworkInfo networkInfo) {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            boolean enabled = wm.isWifiEnabled();
            int state = wm.getWifiState();
            if (!enabled || state != WifiManager.WIFI_STATE_ENABLED) {
                return null;
            }

            // When NetworkInfo is supplied, a network that is neither connected nor connecting
            // counts as no Wi-Fi.
            if (networkInfo != null && !networkInfo.isConnectedOrConnecting()) {
                return null;
            }

            WifiInfo wifiInfo = wm.getConnectionInfo();
            if (wifiInfo == null) {
                return null;
            }

            String ssid = wifiInfo.getSSID();
            int speed = wifiInfo.getLinkSpeed();
            // Buckets the RSSI into five levels, 0 to 4, to match the declared range of strength.
            int strength = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);

            // An unknown SSID together with a -1 link speed means there is no actual association,
            // so it is reported as no Wi-Fi rather than as an empty entry.
            if (isUnknownSsid(ssid) && speed == -1) {
                return null;
            }

            return new WifiState(ssid, speed, strength);
        }

        /**
         * Same change rule as the other update methods, and wifiReceiver sends only when this
         * returns true.
         */
        public static boolean updateWifi(DeviceMonitoring monitor, WifiState wifi) {
            if (monitor.wifi == null && wifi == null) {
                return false;
            }

            if (monitor.wifi != null && monitor.wifi.equals(wifi)) {
                return false;
            }

            monitor.wifi = wifi;

            return true;
        }

    }
}

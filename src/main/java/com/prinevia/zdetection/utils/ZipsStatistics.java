/*
 * Keeps the SDK's persistent settings, timestamps and counters in one private SharedPreferences
 * file, under the string keys declared as constants here. A lazily built singleton holds the
 * Context, and every static getter and setter reaches storage through getStaticPreferences, which
 * calls getInstance and then getPreferences. A context must therefore be in place before any read
 * or write takes effect. Without one, setters do nothing and getters return fixed defaults. Daily
 * activity counters are stored per UTC day and summed over a window, and helpers turn stored
 * millisecond timestamps and large counts into display strings.
 */
package com.prinevia.zdetection.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.prinevia.zdetection.api.v1.ThreatType;
import com.prinevia.zdetection.internal.ZDetectionInternal;
import com.prinevia.zips.Zips;
import com.prinevia.zlog.ZLog;

import java.util.Date;
import java.util.Set;

/**
 * Instance methods use this object's own context, while the static methods always go through the
 * shared singleton.
 */
public class ZipsStatistics {

    /**
     * Prefix that info adds to every message it logs.
     */
    public static final String TAG = "ZipsStatistics";

    /**
     * Name of the preferences file passed to getSharedPreferences; changing it points all reads at
     * a different, empty file, so every stat would fall back to its default.
     */
    public static final String STAT_DB_NAME = "zcore_stats";

    // Download dates
    public static final String STAT_CERT_UPDATE_DATE = "STAT_CERT_UPDATE_DATE";
    public static final String STAT_WHITELIST_DOWNLOAD_DATE = "STAT_WHITELIST_DOWNLOAD_DATE";
    public static final String STAT_PHISHING_DOWNLOAD_DATE = "STAT_PHISHING_DOWNLOAD_DATE";
    public static final String STAT_TRM_DOWNLOAD_DATE = "STAT_TRM_DOWNLOAD_DATE";

    public static final String STAT_PRIVACY_NAME = "STAT_PRIVACY_NAME";
    public static final String STAT_PRIVACY_DOWNLOAD_DATE = "STAT_PRIVACY_DOWNLOAD_DATE";
    public static final String STAT_PRIVACY_ACCURACY = "STAT_PRIVACY_ACCURACY";
    /**
     * The stored key is lowercase and does not match the constant's name.
     */
    public static final String STAT_PRIVACY_SUMMARY_ENABLED = "privacy_summary_enabled";

    // Default threat rule signatures
    public static final String STAT_DEFAULT_TRM_SIGNATURE = "default_trm_sig";

    public static final String STAT_PHISHING_PRINEVIA_WHITELIST_DOMAINS = "STAT_PHISHING_PRINEVIA_WHITELIST_DOMAINS";

    // last phishing db update
    public static final String STAT_PHISHING_UPDATE_DATE = "STAT_PHISHING_UPDATE_DATE";

    // Preference status
    public static final String STAT_ZPROTECT_CONFIG_ENABLED = "STAT_ZPROTECT_CONFIG_ENABLED";
    public static final String STAT_ZPROTECT_SINKHOLE_ENABLED = "STAT_ZPROTECT_SINKHOLE_ENABLED";
    public static final String STAT_ZPROTECT_PHISHING_ENABLED = "STAT_ZPROTECT_PHISHING_ENABLED";
    public static final String STAT_DANGERZONE_ENABLED = "STAT_DANGERZONE_ENABLED";
    public static final String STAT_APPRISK_ENABLED = "STAT_APPRISK_ENABLED";
    public static final String STAT_APPRISK_SCAN_DATE = "STAT_APPRISK_SCAN_DATE";
    public static final String STAT_ZPROTECT_DISPLAY_NAME = "STAT_ZPROTECT_DISPLAY_NAME";
    public static final String STAT_ZPROTECT_BLOCKED_HTML_PAGE = "STAT_ZPROTECT_BLOCKED_HTML_PAGE";
    public static final String STAT_ZPROTECT_DISABLE_SINKHOLE_NOTIFICATIONS = "STAT_ZPROTECT_DISABLE_SINKHOLE_NOTIFICATIONS";
    public static final String STAT_AP_POLICY_DOWNLOAD_DATE = "STAT_AP_POLICY_DOWNLOAD_DATE";
    public static final String STAT_AP_WHITELIST_UPDATE_DATE = "STAT_AP_WHITELIST_UPDATE_DATE";

    public static final String STAT_ANDROID_NOT_UPDATED_ENABLED = "STAT_ANDROID_NOT_UPDATED_ENABLED";
    public static final String STAT_PHISHING_CLASSIFIER_ENABLED = "STAT_PHISHING_CLASSIFIER_ENABLED";
    public static final String STAT_MALWARE_START = "STAT_MALWARE_START";
    public static final String STAT_MALWARE_PERCENT = "STAT_MALWARE_PERCENT";
    public static final String STAT_MALWARE_DATE = "STAT_MALWARE_DATE";
    public static final String STAT_MANUAL_MALWARE_DATE = "STAT_MANUAL_MALWARE_DATE";

    // date of last malware definitions update
    public static final String STAT_MALWARE_UPDATE_DATE = "STAT_MALWARE_UPDATE_DATE";

    // STATISTICS

    // Daily activity counters.
    // The key is STAT_ACTIVITY_ followed by the day since epoch and the type,
    // where type is one of the following:
    // NETWORK
    // DEVICE
    // APP
    // PHISHING
    public static final String STAT_ACTIVITY_ = "STAT_ACTIVITY_";

    public static final String STAT_LOGIN_DATE = "STAT_LOGIN_DATE";
    public static final String STAT_BATTERY_SHOULD_WHITELIST = "STAT_BATTERY_SHOULD_WHITELIST";
    public static final String STAT_DETECTION_START = "STAT_DETECTION_START"; // Last detection start
    public static final String STAT_DETECTION_STOP = "STAT_DETECTION_STOP"; // Last detection stop
    public static final String STAT_DETECTION_SERVER_VALUE = "STAT_DETECTION_SERVER_VALUE";
    public static final String STAT_BACKGROUND_MODE = "STAT_BACKGROUND_MODE"; // application background mode
    public static final String STAT_CUSTOMER_NAME = "STAT_CUSTOMER_NAME";

    public static final String STAT_KNOX_AUTO_ACTIVATE = "STAT_KNOX_AUTO_ACTIVATE"; // Is Knox Auto-activation enabled?
    public static final String STAT_KNOX_ADVANCED_MTD_ENABLED = "STAT_KNOX_ADVANCED_MTD_ENABLED"; // Is advanced MTD feature enabled
    public static final String STAT_KNOX_ADVANCED_MTD_ENABLED_DATE = "STAT_KNOX_ADVANCED_MTD_ENABLED_DATE"; // Advanced MTD enabled date
    public static final String STAT_KNOX_ADVANCED_MTD_DATA_LOSS_PREVENTION = "STAT_KNOX_ADVANCED_MTD_DATA_LOSS_PREVENTION"; // Advanced MTD data loss prevention value
    public static final String STAT_VERIFY_APPS_ENABLED = "STAT_VERIFY_APPS_ENABLED";
    public static final String STAT_BLUEBORNE_ENABLED = "STAT_BLUEBORNE_ENABLED"; // Is Blueborne feature enabled
    public static final String STAT_VULNERABLE_OS_NON_UPGRADABLE_ENABLED = "STAT_VULNERABLE_OS_NON_UPGRADABLE_ENABLED";
    public static final String STAT_ROGUE_ACCESS_NEARBY_ENABLED = "STAT_ROGUE_ACCESS_NEARBY_ENABLED";
    public static final String STAT_COGITO_ENABLED = "STAT_COGITO_ENABLED";
    public static final String STAT_COGITO_THRESHOLD = "STAT_COGITO_THRESHOLD";

    public static final String STAT_LOCAL_VPN_COMMAND_DATE = "STAT_LOCAL_VPN_COMMAND_DATE";

    public static final String STAT_NETWORK_STATUS = "STAT_NETWORK_STATUS";

    public static final String STAT_RULE_STATS = "STAT_RULE_STATS";

    public static final String STAT_CURRENT_ACCEPTOR = "STAT_CURRENT_ACCEPTOR";

    public static final String STAT_REFERRER_ACCEPTOR = "STAT_REFERRER_ACCEPTOR";

    // The key is STAT_PHISHING_STATS_STEP_ followed by the type
    public static final String STAT_PHISHING_STATS_STEP_ = "STAT_PHISHING_STATS_STEP_";

    public static final String STAT_PHISHING_THRESHOLD = "STAT_PHISHING_THRESHOLD";

    // last used push token
    public static final String STAT_PUSH_TOKEN = "STAT_PUSH_TOKEN";

    /**
     * The stored key ends in _V2, which the constant name does not, so callers must use the
     * constant rather than typing its name as a string.
     */
    public static final String STAT_PUSH_TOKEN_REGISTERED = "STAT_PUSH_TOKEN_REGISTERED_V2";

    // wifi disconnect requests
    public static final String STAT_WIFI_DISCONNECTED = "STAT_WIFI_DISCONNECTED";
    public static final String STAT_WIFI_FORCE_DISCONNECT = "STAT_WIFI_FORCE_DISCONNECT";

    public static final String STAT_WIFI_CONNECTED = "STAT_WIFI_CONNECTED";

    public static final String STAT_VPN_USER_ENABLED = "STAT_VPN_USER_ENABLED";

    public static final String USER_VPN_TUNNEL_STATE = "USER_VPN_TUNNEL_STATE";

    public static final String STAT_ROGUE_CONNECTED_WIFI_BSSID = "STAT_ROGUE_CONNECTED_WIFI_BSSID";
    public static final String STAT_ROGUE_NEARBY_WIFI_BSSID = "STAT_ROGUE_NEARBY_WIFI_BSSID";

    public static final String STAT_BLOCK_ZBLB_SCAN = "STAT_BLOCK_ZBLB_SCAN";
    public static final String STAT_BLOCK_REMOTE_SCAN = "STAT_BLOCK_REMOTE_SCAN";

    /**
     * Unlike most keys here, this one is a dotted package-style string without the STAT_ prefix.
     */
    public static final String STAT_ZMINIDB_DOWNLOAD_DATE = "com.prinevia.access.minidb.timestamp";

    /**
     * Also a dotted package-style key, so anything that filters stored keys by the STAT_ prefix
     * will not see it.
     */
    public static final String STAT_CONTENT_FILTER_CATEGORIES = "com.prinevia.zdetection.content_filter_categories";

    public static final String STAT_EXTENDED_LOGGING = "STAT_EXTENDED_LOGGING";

    // Threat collection
    public static final String THREAT_COLLECTION_ = "COLLECT_";

    // Location required
    public static final String STAT_LOCATION_REQUIRED = "STAT_LOCATION_REQUIRED";

    public static final String STAT_CONTENT_FILTER_ENABLED = "STAT_CONTENT_FILTER_ENABLED";
    public static final String STAT_VPN_IN_TRM_RESPONSE = "STAT_VPN_IN_TRM_RESPONSE";
    public static final String STAT_VPN_JUSTIFICATION_SHOWN = "STAT_VPN_JUSTIFICATION_SHOWN";
    public static final String STAT_VPN_TUNNEL_IN_TRM_RESPONSE = "STAT_VPN_TUNNEL_IN_TRM_RESPONSE";

    public static final String STAT_PHISHING_BLACKLIST_INFO = "STAT_PHISHING_BLACKLIST_INFO";

    public static final String STAT_PHISHING_DB_VERSION = "STAT_PHISHING_DB_VERSION";

    public static final String STAT_PHISHING_FEATURE_ENABLED = "STAT_PHISHING_FEATURE_ENABLED";
    public static final String STAT_PHISHING_LOCAL_VPN_USER_CONTROL = "STAT_PHISHING_LOCAL_VPN_USER_CONTROL";
    public static final String STAT_PHISHING_URL_SHARING = "STAT_PHISHING_URL_SHARING";

    public static final String STAT_PHISHING_LOCAL_VPN = "STAT_PHISHING_LOCAL_VPN";
    public static final String STAT_PHISHING_REVISION_BLACKLIST = "STAT_PHISHING_REVISION_BLACKLIST";
    public static final String STAT_PHISHING_REVISION_WHITELIST = "STAT_PHISHING_REVISION_WHITELIST";
    public static final String STAT_PHISHING_REVISION_SAFEBROWSING = "STAT_PHISHING_REVISION_SAFEBROWSING";
    public static final String STAT_PHISHING_LOCAL_CLASSIFIER_DETECTION = "STAT_PHISHING_LOCAL_CLASSIFIER_DETECTION";
    public static final String STAT_PHISHING_DB_UPDATE = "STAT_PHISHING_DB_UPDATE";
    public static final String STAT_PHISHING_REMOTE_INSPECTION = "STAT_PHISHING_REMOTE_INSPECTION";
    public static final String STAT_PHISHING_STATS_URLS = "STAT_PHISHING_STATS_URLS";
    public static final String STAT_PHISHING_ACTION_BLOCK = "STAT_PHISHING_ACTION_BLOCK";

    public static final String STAT_ZPROTECT_PHISHING_WHITELIST = "STAT_ZPROTECT_PHISHING_WHITELIST";
    public static final String STAT_ZPROTECT_PHISHING_BLACKLIST = "STAT_ZPROTECT_PHISHING_BLACKLIST";

    /**
     * The shared instance. getInstance replaces it whenever it is null or holds a null context. It
     * is public, so it can also be assigned directly.
     */
    public static ZipsStatistics instance;
    /**
     * When this is null, getPreferences returns null and every read or write made through this
     * instance falls back to its no-storage behaviour.
     */
    public final Context context;

    public ZipsStatistics(Context context) {
        this.context = context;
    }

    /**
     * Each of these wrappers passes a fixed type suffix to getActivityCounter; the malware count
     * reads the "APP" suffix.
     */
    public static long getPhishingScanCount(int days) {
        return getActivityCounter("PHISHING", days);
    }

    public static long getNetworkScanCount(int days) {
        return getActivityCounter("NETWORK", days);
    }

    public static long getDeviceScanCount(int days) {
        return getActivityCounter("DEVICE", days);
    }

    public static long getMalwareScanCount(int days) {
        return getActivityCounter("APP", days);
    }

    /**
     * Uses the Zips counters with a fixed 7-day window instead of the local STAT_ACTIVITY_ keys,
     * and returns the sum of the network, app and device counts.
     */
    public static long getScanTotal() {
        long networkScans = Zips.getNetworkCounter(7);
        long appScans = Zips.getAppsCounter(7);
        long deviceScans = Zips.getDeviceCounter(7);

        long total = networkScans + appScans;
        total += deviceScans;

        return total;
    }

    // Sums the daily counters of the given type over the last days, keyed by day since epoch
    public static long getActivityCounter(String type, int days) {

        long result = 0;

        // Integer division by 86,400,000 ms gives whole days since the Unix epoch, so each day
        // starts at UTC midnight rather than local midnight.
        long epochDay = System.currentTimeMillis() / (24L * 3600L * 1000L);

        // Walks back from today. For example, with epochDay 20000 and days 3 it reads days 20000,
        // 19999 and 19998. A days value of 0 or less skips the loop and returns 0.
        for (long i = 0; i < days; ++i) {
            // There is no separator between day and type, so a key looks like
            // "STAT_ACTIVITY_20000NETWORK". Days with no stored value add 0 through getLStat.
            result += getLStat(STAT_ACTIVITY_ + (epochDay - i) + type);
        }

        return result;
    }

    /**
     * Registers on this instance's own preferences file. When there is no context, the listener is
     * not registered.
     */
    public void addListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            prefs.registerOnSharedPreferenceChangeListener(listener);
        } else {
            String msg = "Failed to add SharedPreference listener: " + listener;
        }
    }

    public static void info(String msg) {
        ZLog.i(TAG + ": " + msg);
    }

    /**
     * Uses the application context from ZDetectionInternal. If that context is null, the instance
     * is rebuilt on every call and storage stays unavailable.
     */
    public static ZipsStatistics getInstance() {
        return getInstance(ZDetectionInternal.getAppContext());
    }

    /**
     * A new instance is created only when none exists or the current one has a null context.
     * Otherwise the passed context is ignored and the existing instance is returned.
     */
    public static ZipsStatistics getInstance(Context context) {

        if (instance == null || instance.context == null) {
            instance = new ZipsStatistics(context);
        }

        return instance;
    }

    /**
     * Writes a string set. Like every setter here, it uses apply, so the value can be read back at
     * once while the disk write happens in the background.
     */
    public static void setStat(String key, Set<String> value) {
        String message = "setStat: " + key + " value:" + value;

        SharedPreferences prefs = getStaticPreferences();

        if (prefs != null) {
            prefs.edit().putStringSet(key, value).apply();
        }

    }

    /**
     * Returns null both when the key is absent and when there is no storage.
     */
    public static Set<String> getSetStat(String key) {

        SharedPreferences prefs = getStaticPreferences();
        if (prefs != null) {
            Set<String> zstatValue = prefs.getStringSet(key, null);
            return zstatValue;
        }
        return null;
    }

    public static void setStat(String key, long value) {
        SharedPreferences prefs = getStaticPreferences();

        if (prefs != null) {
            prefs.edit().putLong(key, value).apply();
        }
    }

    /**
     * A missing key reads as 0, so the first call stores just the value. For example, a stored 4
     * plus a value of 3 gives 7.
     */
    public static void incStat(String key, long value) {

        long prev = getLStat(key);
        setStat(key, prev + value);
    }

    public static void setStat(String key, String value) {
        SharedPreferences prefs = getStaticPreferences();

        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public static void setStat(String key, float value) {
        SharedPreferences prefs = getStaticPreferences();

        if (prefs != null) {
            prefs.edit().putFloat(key, value).apply();
        }
    }

    /**
     * Returns "" for a missing key and also when there is no storage, so the two cases cannot be
     * told apart.
     */
    public static String getStat(String key) {
        SharedPreferences prefs = getStaticPreferences();
        if (prefs != null) {
            return prefs.getString(key, "");
        }

        return "";
    }

    public static float getFloatStat(String key, float defaultValue) {
        SharedPreferences prefs = getStaticPreferences();
        if (prefs != null) {
            return prefs.getFloat(key, defaultValue);
        }

        return defaultValue;
    }

    /**
     * Missing keys and missing storage both give 0, which lets counters and dates start from zero
     * without being initialised.
     */
    public static long getLStat(String key) {
        SharedPreferences prefs = getStaticPreferences();
        if (prefs != null) {
            return prefs.getLong(key, 0);
        }

        return 0;
    }

    public static boolean getBooleanStat(String key, boolean defaultValue) {
        SharedPreferences prefs = getStaticPreferences();
        if (prefs != null) {
            return prefs.getBoolean(key, defaultValue);
        }

        return defaultValue;
    }

    /**
     * If the singleton has no context, for example because the app context was unavailable, the
     * caller's context is installed first so that the lookup below can reach storage.
     */
    public static boolean getBooleanStat(Context context, String key, boolean defaultValue) {
        if (getInstance().context == null) {
            // store the context.
            getInstance(context);
        }

        SharedPreferences prefs = getStaticPreferences();
        if (prefs != null) {
            return prefs.getBoolean(key, defaultValue);
        }

        return defaultValue;
    }

    public static void setBooleanStat(String key, boolean value) {
        SharedPreferences prefs = getStaticPreferences();

        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    /**
     * Every static accessor goes through this method, so all of them share the singleton's
     * context.
     */
    public static SharedPreferences getStaticPreferences() {
        return getInstance().getPreferences();
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, which keeps the file private to the app.
     */
    public SharedPreferences getPreferences() {
        if (context != null) {
            return context.getSharedPreferences(STAT_DB_NAME, 0);
        }

        return null;
    }

    /**
     * A stored value of 0 or less, including a key that was never set, gives "" instead of the
     * 1970 epoch date.
     */
    public static String formatDateStatistic(Context context, String key) {

        long value = ZipsStatistics.getLStat(key);

        if (value > 0) {
            return formatDate(context, value);
        } else {
            return "";
        }
    }

    /**
     * Uses the context's locale for a medium date followed by a time. Any exception while
     * formatting returns "?".
     */
    public static String formatDate(Context context, long millis) {
        try {
            Date date = new Date(millis);
            return DateFormat.getMediumDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date);
        } catch (Exception ex) {
            return "?";
        }
    }

    public static String formatLong(long v) {

        // Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (v == Long.MIN_VALUE)
            return formatLong(-9223372036854775807L);

        // Formats the magnitude and adds the sign. For example, -1500 becomes "-1.5k".
        if (v < 0)
            return "-" + formatLong(-v);

        // Values below 1000 are printed in full, which also keeps d from being 1 later, where d /
        // 10 would be 0.
        if (v < 1000)
            return Long.toString(v); // deal with easy case

        // The largest unit not above v is chosen below. For example, Long.MAX_VALUE picks E, and
        // the minimum-value case therefore prints "-9.2E".
        Long d = 1L;
        String units;

        if (v >= 1000000000000000000L) {
            d = 1000000000000000000L;
            units = "E";
        } else if (v >= 1000000000000000L) {
            d = 1000000000000000L;
            units = "P";
        } else if (v >= 1000000000000L) {
            d = 1000000000000L;
            units = "T";
        } else if (v >= 1000000000L) {
            d = 1000000000L;
            units = "G";
        } else if (v >= 1000000L) {
            d = 1000000L;
            units = "M";
        } else if (v >= 1000L) {
            d = 1000L;
            units = "k";
        } else {
            units = "";
        }

        // Keeps the count of tenths of a unit and truncates the rest. For example, 1500 with d =
        // 1000 gives 15, and 999999 gives 9999.
        v = v / (d / 10L);
        // show one decimal only for single-digit values with a non-zero fraction
        boolean singleDigit = v < 100 && v / 10d != v / 10L;
        // 15 gives "1.5k". 20 gives "2k" because its fraction is zero. 120 gives "12k" because
        // only values under 100 tenths keep a decimal. Results are truncated, never rounded.
        return singleDigit ? (v / 10d) + units : (v/10L) + units;
    }

    /**
     * Must be called on an instance whose preferences file matches the one used in addListener.
     * Without a context, nothing is unregistered.
     */
    public void removeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(listener);
        } else {
            String msg = "Failed to remove SharedPreference listener: " + listener;
        }
    }

    /**
     * Removes the key so that later reads return each getter's default again.
     */
    public void removeStat(String key) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            prefs.edit().remove(key).apply();
        }
    }

    /**
     * The key is "COLLECT_" followed by the threat type's value.
     */
    public boolean getCollectStat(ThreatType threatType) {
        SharedPreferences prefs = getPreferences();
        String key = THREAT_COLLECTION_ + threatType.getValue();

        if (prefs != null) {
            // The read goes through the static singleton rather than this instance, and an unset
            // key gives false.
            return getBooleanStat(key, false);
        }

        // This path is reached only when this instance has no context, and then collection is
        // reported as enabled.
        return true; // default to true
    }
}

package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

/**
 * String, builder and preference helpers shared by the app and the SDK.
 *
 * The preference helpers follow the app's habit of writing a value twice: the put* helpers store
 * the value on the given editor with apply() and hand back a fresh editor of the same preferences;
 * the commit* helpers store it again on that editor with commit(). Time values are
 * System.currentTimeMillis().
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Score of one period: the sum of its four counts. The report shows the sum of the seven day
     * scores as the number of items scanned in the week, so each day adds device scans, flagged
     * apps, network scans and checked URLs; the week and all-time scores add their attack and
     * block counts the same way.
     */
    public static int computeScore(int first, int second, int third, int fourth) {
        return first + second + third + fourth;
    }

    /** A Bundle holding the two given string pairs, for an analytics event. */
    public static Bundle createEventBundle(String key, String value, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        bundle.putString(key2, value2);
        return bundle;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder().append(start);
    }

    public static StringBuilder builder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder createBuilder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder logBuilder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder joinToBuilder(String start, int value, String end) {
        return newBuilder(start).append(value).append(end);
    }

    public static String concat(String start, Object value) {
        return start + value;
    }

    public static String concat(String start, String middle, String end) {
        return start + middle + end;
    }

    public static String concatParts(String start, String middle, String end) {
        return concat(start, middle, end);
    }

    public static String concatThrowable(String message, Throwable e) {
        return message + e;
    }

    public static String prefixWith(String prefix, int value) {
        return prefix + value;
    }

    public static String prepend(String prefix, String value) {
        return prefix + value;
    }

    public static String makeAlias(String name, int index) {
        return name + index;
    }

    /** Appends the two parts to the given builder and returns its text. */
    public static String join(StringBuilder sb, String middle, String end) {
        return sb.append(middle).append(end).toString();
    }

    public static void logError(String message, Throwable e) {
        Log.e(AppConstants.LOG_TAG, message + e);
    }

    public static void logException(String message, Throwable e) {
        logError(message, e);
    }

    /** The package-scoped broadcast action: the package name followed by the suffix. */
    public static String buildActionName(Context context, StringBuilder sb, String suffix) {
        return sb.append(context.getPackageName()).append(suffix).toString();
    }

    public static String buildAction(Context context, StringBuilder sb, String suffix) {
        return buildActionName(context, sb, suffix);
    }

    public static String buildPackageAction(Context context, StringBuilder sb, String suffix) {
        return buildActionName(context, sb, suffix);
    }

    public static String appendPackageName(Context context, StringBuilder sb, String suffix) {
        return buildActionName(context, sb, suffix);
    }

    public static SharedPreferences.Editor putTimestamp(SharedPreferences.Editor editor, String key, SharedPreferences prefs) {
        editor.putLong(key, System.currentTimeMillis()).apply();
        return prefs.edit();
    }

    public static SharedPreferences.Editor putCurrentTime(SharedPreferences.Editor editor, String key, SharedPreferences prefs) {
        return putTimestamp(editor, key, prefs);
    }

    public static SharedPreferences.Editor putEntry(SharedPreferences.Editor editor, String key, SharedPreferences prefs) {
        return putTimestamp(editor, key, prefs);
    }

    public static void recordTimestamp(SharedPreferences.Editor editor, String key) {
        editor.putLong(key, System.currentTimeMillis()).commit();
    }

    public static void commitEdit(SharedPreferences.Editor editor, String key) {
        recordTimestamp(editor, key);
    }

    public static void commitEditor(SharedPreferences.Editor editor, String key) {
        recordTimestamp(editor, key);
    }

    public static void commitEntry(SharedPreferences.Editor editor, String key) {
        recordTimestamp(editor, key);
    }

    public static SharedPreferences.Editor putIntValue(SharedPreferences.Editor editor, String key, int value, SharedPreferences prefs) {
        editor.putInt(key, value).apply();
        return prefs.edit();
    }

    public static SharedPreferences.Editor putTrackedInt(SharedPreferences.Editor editor, String key, int value, SharedPreferences prefs) {
        return putIntValue(editor, key, value, prefs);
    }

    public static SharedPreferences.Editor clearIntCount(SharedPreferences.Editor editor, String key, int value, SharedPreferences prefs) {
        return putIntValue(editor, key, value, prefs);
    }

    public static SharedPreferences.Editor commitIntCount(SharedPreferences.Editor editor, String key, int value, SharedPreferences prefs) {
        editor.putInt(key, value).commit();
        return prefs.edit();
    }
}

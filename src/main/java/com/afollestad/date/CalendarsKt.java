package com.afollestad.date;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.jvm.functions.Function2;

/**
 * The app's own helpers kept under this name (not the date-picker library's class): Android
 * version checks and permission helpers used by MainActivity's permission request, the settings
 * pages for denied special permissions, the dialog helpers, ZDD's once-flag, and the two helpers
 * of StringDecoder, which are a plain stand-in that decodes nothing.
 */
public final class CalendarsKt {

    /** Set by ZDD once its Java functions are registered in this process. */
    public static boolean Ԩ;

    private static final List<String> SPECIAL_PERMISSIONS = Arrays.asList(
            "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.REQUEST_INSTALL_PACKAGES",
            "android.permission.SYSTEM_ALERT_WINDOW", "android.permission.NOTIFICATION_SERVICE",
            "android.permission.WRITE_SETTINGS");

    private CalendarsKt() {
    }

    /** Android 8.0 (API 26) or later. */
    public static boolean ʽ() {
        return Build.VERSION.SDK_INT >= 26;
    }

    /** Android 10 (API 29) or later. */
    public static boolean ˉ() {
        return Build.VERSION.SDK_INT >= 29;
    }

    /** Android 11 (API 30) or later. */
    public static boolean ࠨ() {
        return Build.VERSION.SDK_INT >= 30;
    }

    /** The array as a list; a missing array gives an empty list. */
    public static List<String> ނ(String[] array) {
        return array == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(array));
    }

    /** Whether the list holds a permission that is granted on a settings page, not by a request. */
    public static boolean ࢧ(List<String> permissions) {
        for (String permission : permissions) {
            if (SPECIAL_PERMISSIONS.contains(permission)) {
                return true;
            }
        }
        return false;
    }

    /** Whether every listed permission is already held. */
    public static boolean ʿ(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGranted(Context context, String permission) {
        switch (permission) {
            case "android.permission.MANAGE_EXTERNAL_STORAGE":
                // Before Android 11 it stands for the two storage permissions.
                return ࠨ() ? Environment.isExternalStorageManager()
                        : isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                        && isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            case "android.permission.REQUEST_INSTALL_PACKAGES":
                return !ʽ() || context.getPackageManager().canRequestPackageInstalls();
            case "android.permission.SYSTEM_ALERT_WINDOW":
                return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
            case "android.permission.NOTIFICATION_SERVICE":
                return NotificationManagerCompat.from(context).areNotificationsEnabled();
            case "android.permission.WRITE_SETTINGS":
                return Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(context);
            default:
                return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /** The app's details page in the system settings. */
    public static Intent ൎ(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri(context));
    }

    /** The all-files access page (Android 11+). */
    public static Intent ၹ(Context context) {
        return settingsPage(context, Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, 30);
    }

    /** The install-unknown-apps page (Android 8+). */
    public static Intent ၜ(Context context) {
        return settingsPage(context, Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, 26);
    }

    /** The draw-over-other-apps page (Android 6+). */
    public static Intent ၽ(Context context) {
        return settingsPage(context, Settings.ACTION_MANAGE_OVERLAY_PERMISSION, 23);
    }

    /** The modify-system-settings page (Android 6+). */
    public static Intent ၸ(Context context) {
        return settingsPage(context, Settings.ACTION_MANAGE_WRITE_SETTINGS, 23);
    }

    /** The app's notification settings (Android 8+). */
    public static Intent ၮ(Context context) {
        if (ʽ()) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                return intent;
            }
        }
        return ൎ(context);
    }

    /** The page for this package, or the app's details page where the system has none. */
    private static Intent settingsPage(Context context, String action, int minSdk) {
        if (Build.VERSION.SDK_INT >= minSdk) {
            Intent intent = new Intent(action, packageUri(context));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                return intent;
            }
        }
        return ൎ(context);
    }

    private static Uri packageUri(Context context) {
        return Uri.parse("package:" + context.getPackageName());
    }

    /** Inflates the layout with the parent's context, laid out for root but not attached. */
    public static View ˊ(ViewGroup parent, int layoutRes, ViewGroup root) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, false);
    }

    /**
     * Puts a time picker into the dialog. It starts at currentTime (now when null) and shows 24
     * hours when asked. The OK button hands the dialog and the picked time (today's date) to
     * timeCallback; with requireFutureTime a time that is not after now is not handed over.
     */
    public static MaterialDialog ї(final MaterialDialog dialog, Calendar currentTime,
            final boolean requireFutureTime, boolean show24HoursView, final Function2 timeCallback) {
        Context context = dialog.getWindowContext();
        final TimePicker picker = new TimePicker(context);
        picker.setIs24HourView(show24HoursView);
        Calendar start = currentTime != null ? currentTime : Calendar.getInstance();
        picker.setCurrentHour(start.get(Calendar.HOUR_OF_DAY));
        picker.setCurrentMinute(start.get(Calendar.MINUTE));
        dialog.getContentLayout().addView(picker);
        dialog.positiveButton(null, context.getString(android.R.string.ok), d -> {
            Calendar time = Calendar.getInstance();
            time.set(Calendar.HOUR_OF_DAY, picker.getCurrentHour());
            time.set(Calendar.MINUTE, picker.getCurrentMinute());
            if (timeCallback != null && (!requireFutureTime || time.after(Calendar.getInstance()))) {
                timeCallback.invoke(dialog, time);
            }
            return kotlin.Unit.INSTANCE;
        });
        dialog.negativeButton(null, context.getString(android.R.string.cancel), null);
        return dialog;
    }

    /**
     * StringDecoder's first helper. Plain stand-in: no decoder is written, so its state is always
     * 0.
     */
    public static long ჼ(long state) {
        return 0L;
    }

    /**
     * StringDecoder's step helper. Plain stand-in: it returns 0, whose bits 32..47 (the length
     * StringDecoder reads) are 0, so every hidden string comes out empty.
     */
    public static long ൔ(int position, String[] table, long state) {
        return 0L;
    }
}

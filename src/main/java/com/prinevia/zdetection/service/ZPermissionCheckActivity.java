/*
 * Runs one permission session as a queue. onCreate fills pending, and so can handleRequest when
 * called on the showing instance. askNext takes permissions from the front and either records an
 * answer at once or opens a system screen and returns. The two result callbacks then record that
 * answer and call askNext again. The four lists, the permission in flight and the explaining flag
 * are the shared state, and they survive recreation through the saved bundle.
 */
package com.prinevia.zdetection.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.prinevia.zdetection.utils.ZPermissionChecker;
import com.prinevia.zdetection.utils.ZipsStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the user for the permissions it is given, one after another: the local VPN consent, the
 * battery optimisation exemption, and platform runtime permissions. The other mock permissions
 * (Knox, device admin) can't be asked for here and count as denied. When all are answered it
 * broadcasts "permission.check.result" with the granted, denied and denied-for-good lists, which
 * ZPermissionChecker's receiver takes. The manifest must declare this activity.
 */
public class ZPermissionCheckActivity extends Activity {
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_RESULT_INTENT = "result_intent";
    /**
     * Both the VPN consent screen and the battery exemption screen come back under this code. The
     * answer is then read from the permission status, not from the result code.
     */
    public static final int REQUEST_SETTING = 1;
    public static final int REQUEST_RUNTIME = 2;
    private static final int REQUEST_EXPLANATION = 3;

    /**
     * The activity while it is showing, so a new request joins it instead of starting another.
     */
    public static ZPermissionCheckActivity instance;

    /**
     * Queue of permissions not yet asked, taken from the front. asking holds the one whose answer
     * is awaited and is null between questions; explaining is true while the host's explanation
     * screen is up, and nothing is asked then.
     */
    public final ArrayList<String> pending = new ArrayList<>();
    public final ArrayList<String> granted = new ArrayList<>();
    public final ArrayList<String> denied = new ArrayList<>();
    public final ArrayList<String> deniedForever = new ArrayList<>();
    public String asking;
    private boolean explaining;

    /**
     * The result intent, if any, is the host app's explanation of the request; it is shown before
     * the first question. The registered flag is not needed here.
     */
    public static Intent createIntent(Context context, List<String> permissions, Intent resultIntent, boolean registered) {
        Intent intent = new Intent(context, ZPermissionCheckActivity.class);
        // NEW_TASK lets a non-activity context start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        if (resultIntent != null) {
            intent.putExtra(EXTRA_RESULT_INTENT, resultIntent);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // On recreation the stored state comes back and nothing new is asked, because the question
        // in flight still gets its answer through the result callbacks.
        if (savedInstanceState != null) {
            pending.addAll(savedInstanceState.getStringArrayList("pending"));
            granted.addAll(savedInstanceState.getStringArrayList("granted"));
            denied.addAll(savedInstanceState.getStringArrayList("denied"));
            deniedForever.addAll(savedInstanceState.getStringArrayList("deniedForever"));
            asking = savedInstanceState.getString("asking");
            explaining = savedInstanceState.getBoolean("explaining");
            return;
        }
        Intent explanation = getIntent().getParcelableExtra(EXTRA_RESULT_INTENT);
        if (explanation != null) {
            // A request for a result launched with NEW_TASK gets a cancelled result at once, which
            // would start the questions on top of the explanation.
            explanation.removeFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            explaining = true;
            startActivityForResult(explanation, REQUEST_EXPLANATION);
            ZipsStatistics.setBooleanStat(ZipsStatistics.STAT_VPN_JUSTIFICATION_SHOWN, true);
        }
        // Called even while explaining, so the queue is filled now and asked once the explanation
        // returns.
        handleRequest(getIntent());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("pending", new ArrayList<>(pending));
        outState.putStringArrayList("granted", new ArrayList<>(granted));
        outState.putStringArrayList("denied", new ArrayList<>(denied));
        outState.putStringArrayList("deniedForever", new ArrayList<>(deniedForever));
        outState.putString("asking", asking);
        outState.putBoolean("explaining", explaining);
    }

    /**
     * Adds the intent's permissions that are not already asked for, and goes on asking.
     */
    public void handleRequest(Intent intent) {
        ArrayList<String> permissions = intent.getStringArrayListExtra(EXTRA_PERMISSIONS);
        if (permissions != null) {
            for (String permission : permissions) {
                // Skips a duplicate of a queued permission or of the one being asked. A permission
                // already answered in this session is queued again.
                if (!pending.contains(permission) && !TextUtils.equals(permission, asking)) {
                    pending.add(permission);
                }
            }
        }
        // If a question is already on screen, its result callback goes on to the new entries.
        if (asking == null && !explaining) {
            askNext();
        }
    }

    public void askNext() {
        while (!pending.isEmpty()) {
            asking = pending.remove(0);
            Intent request = null;
            // prepare returns null once the user has consented, and that case is recorded straight
            // from the status.
            if (TextUtils.equals(asking, ZVpnService.VPN_ANDROID_PERMISSION)) {
                request = VpnService.prepare(this);
            } else if (TextUtils.equals(asking, "prinevia.mock.permission.battery")) {
                if (!isGranted(asking) && Build.VERSION.SDK_INT >= 23) {
                    request = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + getPackageName()));
                }
            } else if (asking.startsWith("prinevia.mock.permission.")) {
                denied.add(asking);
                continue;
            } else if (!isGranted(asking) && Build.VERSION.SDK_INT >= 23) {
                requestPermissions(new String[]{asking}, REQUEST_RUNTIME);
                return;
            }
            if (request == null) {
                record(asking, isGranted(asking), false);
                continue;
            }
            try {
                startActivityForResult(request, REQUEST_SETTING);
                return;
            } catch (RuntimeException e) {
                record(asking, false, false);
            }
        }
        asking = null;
        finishWithResult();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EXPLANATION) {
            explaining = false;
            if (asking == null) {
                askNext();
            }
        }
        // Needs asking to be set, so a result arriving after the queue finished records nothing.
        if (requestCode == REQUEST_SETTING && asking != null) {
            record(asking, isGranted(asking), false);
            askNext();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RUNTIME && asking != null) {
            // Reads the status afresh instead of grantResults, which is empty when the request is
            // interrupted.
            boolean isGranted = isGranted(asking);
            // Refused without a rationale to show means the user chose not to be asked again.
            record(asking, isGranted, !isGranted && !shouldShowRequestPermissionRationale(asking));
            askNext();
        }
    }

    public boolean isGranted(String permission) {
        // A status of 0 from ZPermissionChecker counts as granted, and any other value as not
        // granted.
        return new ZPermissionChecker(this).getPermissionStatus(permission) == 0;
    }

    /**
     * Each answer goes into exactly one list. A denial for good is also passed to
     * ZPermissionChecker.setDeniedForever.
     */
    public void record(String permission, boolean isGranted, boolean forever) {
        if (isGranted) {
            granted.add(permission);
        } else if (forever) {
            deniedForever.add(permission);
            new ZPermissionChecker(this).setDeniedForever(permission, true);
        } else {
            denied.add(permission);
        }
    }

    public void finishWithResult() {
        Intent result = new Intent("permission.check.result");
        // Limited to this app's package. Copies of the lists are sent, so later changes don't
        // alter them.
        result.setPackage(getPackageName());
        result.putStringArrayListExtra("granted_key", new ArrayList<>(granted));
        result.putStringArrayListExtra("denied_key", new ArrayList<>(denied));
        result.putStringArrayListExtra("denied_dont_ask_key", new ArrayList<>(deniedForever));
        sendBroadcast(result);
        // Cleared only while it still points here, so an older activity that finishes doesn't
        // unregister a newer one.
        if (instance == this) {
            instance = null;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}

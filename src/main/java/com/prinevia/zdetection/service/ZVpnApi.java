package com.prinevia.zdetection.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Handler;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.prinevia.TimeStamp;
import com.prinevia.zdetection.R;
import com.prinevia.zdetection.api.v1.ThreatType;
import com.prinevia.zdetection.api.v1.ZThreatReporter;
import com.prinevia.zdetection.api.v1.enums.ZLogLevel;
import com.prinevia.zdetection.db.model.Threat;
import com.prinevia.zdetection.internal.NetworkCallback;
import com.prinevia.zdetection.internal.ZDetectionInternal;
import com.prinevia.zdetection.utils.VpnUtil;
import com.prinevia.zdetection.utils.ZVpnSettings;
import com.prinevia.zdetection.utils.ZVpnSettings.VpnCommand;
import com.prinevia.zdetection.utils.ZipsStatistics;
import com.prinevia.zdeviceevents.DeviceEventListener;
import com.prinevia.zdeviceevents.ZDeviceEvents;
import com.prinevia.zdeviceevents.ZDeviceEventsCallback;
import com.prinevia.zlog.ZLog;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringUtils;

public class ZVpnApi {

    public static final String TAG = "ZVpnApi";

    public final VpnService vpnService;

    //- File descriptor that is set when the VPN is started and closed when the VPN stops. */
    public ParcelFileDescriptor vpnInterface = null;

    //- To notify about blacklisting only once
    public Set<String> alreadyNotified = new HashSet<String>();
    //- report ContentFilter events only once per visit
    public Set<String> alreadyReported = new HashSet<String>();

    //- Handler used to post work to the thread that created the VPN
    public Handler handler;

    //- Whether PacketMonitor should be enabled or not
    public boolean vpnUseSendPacketAPI = false;

    //- VPN connection
    public final VpnConnection vpnConnection = new VpnConnection();

    //- Thread used to process packets
    public static ZwallThread zwallThread;
    //- Thread state
    public static enum ZwallState { STOPPED, RUNNING, STARTING };
    public static ZwallState zwallThreadState;

    //- Native method used to send packets
    private native boolean sendPacketNative(byte[] packet, int length, int isV6);

    //- Native Method used to run Commands
    private native String runApiCommandbyJNINative(String command);

    // pool of threads used to run all potential blocking operations
    public ExecutorService fixedThreadPool;

    /**
     * Create a new ZVpnApi for the given service
     *
     * @param service to use to access Android APIs
     */
    public ZVpnApi(final VpnService service) {
        this.vpnService = service;
    }
    //- Callback used to be notified about network changes
    public final NetworkCallback callback = new NetworkCallback() {

        @Override
        public void onConnect(String network, boolean captivePortal) {
            info("onConnect():"+network);
            //notify the native side about the network change and stop the VPN
            notifyVpnWifiChangeIfRunning(false);
        }

        @Override
        public void onDisconnect(String network) {
            info("onDisconnect():"+network);

            //notify the native side about the network change and stop the VPN
            notifyVpnWifiChangeIfRunning(false);
        }

    };

    public boolean contentFilterEnabled;

    /**
     * Notify the VPN that it is being destroyed.
     */
    public void onDestroy() {
        try {
            vpnService.unbindService(vpnConnection);
        } catch (Exception e) {
            //Ignore
        }

        ZDeviceEvents.getInstance().submit("com.prinevia.zvpn.stopped");

        if (phishingRegistration != null)
            ZDeviceEvents.getInstance().unlisten(phishingRegistration);

        if (contentFilterRegistration != null)
            ZDeviceEvents.getInstance().unlisten(contentFilterRegistration);

        if (zwallThreadState != ZwallState.STOPPED) {
            try {
                JSONObject json = new JSONObject();
                json.put("Type", VpnCommand.SHUTDOWN.code);
                runApiCommandbyJNI(json.toString()); // No response.
                zwallThreadState = ZwallState.STOPPED;
            } catch (JSONException e) {
                // No exception should be thrown. We just ignore it if any.
            }
        }
        ZVpnService.setIsRunning(false, null);

        ZDetectionInternal.onVpnStopped();

        //- Stop the executor service
        fixedThreadPool.shutdown();

        try {
            vpnService.unregisterReceiver(mLangReceiver);
        } catch (Exception e) {
            // Nobody cares if we did not get a chance to unregister it at shutdown
        }

        try {
            ZDetectionInternal.removeNetworkCallback(callback);
        } catch (Exception e) {

            //- No one cares if it throws an exception.
        }
    }

    public void setVpnInterface(ParcelFileDescriptor mInterface) {
        info("setVpnInterface(): " + mInterface + " for api: " + this);
        this.vpnInterface = mInterface;
        // After the application calls builder.establish(), we have an fd for the zwall thread:

        if (mInterface != null) {

            // If one thread is already running, stop it gracefully
            if (zwallThread != null) {
                try {
                    if (zwallThreadState != ZwallState.STOPPED) {
                        JSONObject json = new JSONObject();
                        json.put("Type", VpnCommand.SHUTDOWN.code);
                        runApiCommandbyJNI(json.toString()); // No response.
                        zwallThreadState = ZwallState.STOPPED;
                    }
                    // Give the thread a little time to exit
                    int runTO = 0;
                    while (zwallThread.isAlive() && ++runTO < 5) {
                        Thread.sleep(1000);
                    }
                    if (runTO >= 5) {
                        ZLog.w(TAG, "setVpnInterface timeout waiting for zwallThread exit");
                    }
                    zwallThread = null;
                }
                catch (JSONException e) {}
                catch (InterruptedException e) {}
            }

            this.vpnInterface = mInterface;

            // Start a new session by creating a new thread
            zwallThread = new ZwallThread(mInterface.getFd());
            info("\tStarting new Thread_ " + zwallThread);
            zwallThreadState = ZwallState.STARTING;
            zwallThread.start();
        }
    }
    public BroadcastReceiver mLangReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadVPNSettings(false);
        }
    };

    public static void info(String log, Object... args) {
        ZLog.w(TAG + ": " + log, args);
    }

    /**
     * Returns true if we have a VPN interface, this will be true when the VPN is UP
     * using this Api instance,
     *
     * @return True if the VPN has an interface
     */
    public boolean hasVpnInterface() {
        return vpnInterface != null;
    }

    /**
     * Send the fd and all the other data needed to Native Code.
     *
     * @param fd                File descriptor needed for zwall negotiating to /dev/tun
     * @param filesDir          Files dir where we can store some files for packet inspection
     * @param initialCommands   Commands that has to be setup. E.g. white/blacklist of urls
     * @param enablePktsMonitor Whether Packet Monitor is enabled or not
     */
    public native void sendFDbyJNI(int fd, String filesDir, String initialCommands, boolean enablePktsMonitor);

    /** Thread that hands the VPN fd and the initial commands to the native code.
     *
     */
    public class ZwallThread extends Thread {
        public final int fd;

        public ZwallThread(int fd) {
            info("new ZwallThread");
            this.fd = fd;
        }

        @Override
        public void run() {
            info("--> ZwallThread:run()");

            info("\tSending the FD: " + fd);

            try {
                generatePhishingHtml("zwall/phishing_intercept.html",
                        new File(vpnService.getFilesDir(), "phishing_intercept.html").getAbsolutePath());

                generateContentFilterHtml("zwall/content_intercept.html",
                        new File(vpnService.getFilesDir(), "content_intercept.html").getAbsolutePath());
                ZVpnSettings zVpnSettings = new ZVpnSettings(ZDetectionInternal.getAppContext(), true);
                String otherCommands = zVpnSettings.buildSettingsJson(ZVpnService.isNetworkSinkholeEnabled, ZVpnService.isTunnelUnsecureTrafficEnabled, isPhishingPolicyEnabled(), ZipsStatistics.getBooleanStat("STAT_CONTENT_FILTER_ENABLED", false), false).toString();
                // Convert JSONArray to String
                info("\t sendFDbyJNI Initial Commands: " + otherCommands.length() + " : "
                        + otherCommands); // Logging

                sendFDbyJNI(fd, vpnService.getFilesDir().getAbsolutePath(), otherCommands,
                        vpnUseSendPacketAPI); // No response.

                info("\tZWall Send returned. Connected: " + vpnConnection.connected); // Logging
            } catch (JSONException jsonEx) {
                info("ZVpnApi Error creating json commands" + jsonEx);
            } catch (Exception e) {
                info("Exception: " + e);
            }
            info("<-- ZwallThread:run()");
        }
    }

    public interface VpnRunnable {}

    /**
     * Protect the given socket by using VPNService.protect(socket).
     *
     * @param socket The unprotected socket.
     * @return True if it worked and the socket is protected, otherwise false.
     */
    public boolean protect(final int socket) {
        return vpnService.protect(socket);
    }

    public static class VpnConnection implements ServiceConnection {
        public boolean connected = false;

        @Override
        public void onServiceConnected(ComponentName componentName,
                                       IBinder iBinder) {
            // We are connected with the service
            info("onServiceConnected()");
            this.connected = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // We are disconnected from the service
            info("onServiceDisconnected()");
            this.connected = false;
        }
    }

    private void generatePhishingHtml(final String assetHtml, final String filePage) {
        //- use custom HTML if this option is enabled.
        if (ZipsStatistics.getBooleanStat("STAT_ZPROTECT_CONFIG_ENABLED", false)) {
            String content = ZipsStatistics.getStat("STAT_ZPROTECT_BLOCKED_HTML_PAGE");
            if (content != null && content.length() > 0) {
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(filePage))) {
                    out.write(content.getBytes());
                    //- don't generate anything else if custom page is written
                    return;
                } catch (Exception e) {
                    //- do nothing here
                }
            }
        }

        String result;

        try (InputStream is = vpnService.getAssets().open(assetHtml);
             OutputStream os = new BufferedOutputStream(new FileOutputStream(filePage))) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] data = new byte[1024];

            int n;
            while ((n = is.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, n);
            }

            result = new String(buffer.toByteArray())
                    .replace("#title#", vpnService.getString(R.string.phishingHtmlTitle))
                    .replace("#body#", vpnService.getString(R.string.phishingHtmlBody))
                    .replace("#button.back#", vpnService.getString(R.string.phishingHtmlButtonBack))
                    .replace("#button.continue#", vpnService.getString(R.string.phishingHtmlButtonContinue))
                    .replace("#checkbox#", vpnService.getString(R.string.phishingHtmlCheckbox))
                    .replace("#img.shield#", vpnService.getString(R.string.phishingHtmlImgShield))
                    .replace("#img.brandLogo#",
                            vpnService.getString(R.string.phishingHtmlImgBranding) +
                                    vpnService.getString(R.string.phishingHtmlImgBranding2)
                    )
                    .replace("#brand.logo.div.background.color#",vpnService.getString(R.string.phishingBrandLogoDivBackgroundColor));

            os.write(result.getBytes());
        } catch (IOException e) {
            // TODO: Handle this? can this even be invoked?
        }
    }

    private void generateContentFilterHtml(final String assetHtml, final String filePage) {
        try (InputStream is = vpnService.getAssets().open(assetHtml);
             OutputStream os = new BufferedOutputStream(new FileOutputStream(filePage))) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] data = new byte[1024];

            int n;
            while ((n = is.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, n);
            }

            String result = new String(buffer.toByteArray())
                    .replace("#button.back#", vpnService.getString(R.string.phishingHtmlButtonBack))
                    .replace("#button.continue#", vpnService.getString(R.string.phishingHtmlButtonContinue))
                    .replace("#checkbox#", vpnService.getString(R.string.phishingHtmlCheckbox))
                    .replace("#img.shield#", vpnService.getString(R.string.phishingHtmlImgShield))
                    .replace("#img.brandLogo#",
                            vpnService.getString(R.string.phishingHtmlImgBranding) +
                                    vpnService.getString(R.string.phishingHtmlImgBranding2)
                    )
                    .replace("#brand.logo.div.background.color#", vpnService.getString(R.string.phishingBrandLogoDivBackgroundColor));

            os.write(result.getBytes());
        } catch (IOException e) {
            // TODO: Handle this? can this even be invoked?
        }
    }

    public TimeStamp phishingRegistration;
    public TimeStamp contentFilterRegistration;
    public DeviceEventListener filterListener = new DeviceEventListener() {
        @Override
        public void onEvent(String event, String json, ZDeviceEventsCallback cb) throws JSONException {
            JSONObject in = new JSONObject(json);
            String sessionKey = in.getString("sessionkey");
            String url = in.getString("url");
            String action = "";
            JSONObject tapped_threat = new JSONObject();

            if (in.has("error")) {
                info("zphish error: " + in.getString("error"));
            } else {
                if (event.contains("zcontent")) {
                    action = in.getString("action");
                    if (in.has("tapped_threat")) {
                        tapped_threat = in.getJSONObject("tapped_threat");
                    } else {
                        // without a tapped threat the whole reply is passed on
                        tapped_threat = in;
                    }
                } else {
                    if (in.getBoolean("phishing")) {
                        ZDetectionInternal.logEvent(ZLogLevel.WARNING, "Phishing " + " - " + url);
                        action = "PHISHING";
                    } else {
                        action = "CLEAN";
                    }
                }
                ZVpnApi.this.notifyPhishingContentFilterCheckComplete(sessionKey, url, action, tapped_threat);
                return;
            }
            ZVpnApi.this.notifyPhishingContentFilterCheckComplete(sessionKey, url, "CLEAN", tapped_threat);
        }
    };

    /**
     * Stop the VPN
     */
    public void stopVpn() {
        ZVpnService.setIsRunning(false, null);
        ZDetectionInternal.onVpnStopped();

        try {
            if (this.vpnInterface != null) {
                this.vpnInterface.close();
            }
        } catch (Exception e) {
            StringUtils.logError(TAG + " Error stopping zVPN: ", e);
        }

        this.vpnService.stopSelf();
    }

    /**
     * Reload VPN Settings
     */
    public void reloadVPNSettings(final boolean resetMinimumSettings) {

        //- Submit for execution
        Runnable r = new Runnable() {
            @Override
            public void run() {
                contentFilterEnabled = VpnUtil.isContentFilterEnabled();
                if (!hasFeatureEnabled() && !ZipsStatistics.getBooleanStat("STAT_ZPROTECT_CONFIG_ENABLED", false)) {
                    info("\tNo features of the VPN are enabled. We can stop it. ");
                    ZVpnService.stopVpnIfRunning(vpnService.getApplicationContext());
                } else {
                    info("\tSending current feature states to the native.. ");
                    generatePhishingHtml("zwall/phishing_intercept.html",
                            new File(vpnService.getFilesDir(), "phishing_intercept.html").getAbsolutePath());

                    generateContentFilterHtml("zwall/content_intercept.html",
                            new File(vpnService.getFilesDir(), "content_intercept.html").getAbsolutePath());

                    try {
                        info("Reloading VPN Settings");
                        ZVpnSettings zVpnSettings = new ZVpnSettings(vpnService.getApplicationContext(),
                                true);
                        //send command to first clear the current lists
                        JSONObject clearContentJson = new JSONObject();
                        clearContentJson.put("Type", VpnCommand.CLEAR_LISTS.code);
                        String clearAllCommand = clearContentJson.toString();
                        info("Sending clear command to device", "command", clearAllCommand);
                        String clearResult = runApiCommandbyJNI(clearAllCommand);
                        info("Command clear result", "result", clearResult);
                        JSONArray array = zVpnSettings.buildSettingsJson(ZVpnService.isNetworkSinkholeEnabled,
                                ZVpnService.isTunnelUnsecureTrafficEnabled, isPhishingPolicyEnabled(),
                                ZipsStatistics.getBooleanStat("STAT_CONTENT_FILTER_ENABLED",
                                        false), resetMinimumSettings);
                        for (int i = 0; i < array.length(); i++) {
                            String command = array.getJSONObject(i).toString();
                            info("Sending command to device", "command", command);
                            String result = runApiCommandbyJNI(command);
                            info("Command result", "result", result);
                        }
                    } catch (JSONException jsonEx) {
                    }
                    info("Settings reloaded - sending event that the vpn stated to reload the rules too.");
                    ZDeviceEvents.getInstance().submit("com.prinevia.zvpn.started");
                }
            }
        };

        if (fixedThreadPool != null) {
            fixedThreadPool.submit(r);
        }
    }

    /**
     * This method should only be used by the ZVpnService.
     *
     */
    public void onCreate() {
        if (!vpnConnection.connected) {
            try {
                vpnService.bindService(
                        new Intent(vpnService.getApplicationContext(), ZVpnService.class),
                        vpnConnection, Context.BIND_WAIVE_PRIORITY);
            } catch (RuntimeException e) {
                info("\tException: " + e);
            }
        }

        // Create a pool with 4 threads, this pool is shared by every background work
        fixedThreadPool = Executors.newFixedThreadPool(4);

        ZVpnService.setIsRunning(true, this);
        handler = new Handler();

        ZDetectionInternal.onVpnStarted();

        //- Start listening for network changes
        ZDetectionInternal.addNetworkCallback(callback);

        IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        vpnService.registerReceiver(mLangReceiver, filter);

        contentFilterEnabled = VpnUtil.isContentFilterEnabled();
        phishingRegistration = ZDeviceEvents.getInstance().listen("com.prinevia.zphish.reply", filterListener);
        contentFilterRegistration = ZDeviceEvents.getInstance().listen("com.prinevia.zcontent.reply", filterListener);

        ZDeviceEvents.getInstance().submit("com.prinevia.zvpn.started");
    }

    /**
     * This module should only be invoked if the user is actively disabling the VPN
     *
     */
    public void onRevoke() {
        ZDetectionInternal.getDebugLogger().logEvent(ZLogLevel.DEBUG, "VPN Revoked");

        // We are not running anymore, stop the VPN and clean up
        stopVpn();
    }

    /**
     * This method should only be used by the ZVpnService.
     *
     */
    public synchronized boolean sendPacket(byte[] region, int length, int isV6) {
        return sendPacketNative(region, length, isV6);
    }

    /**
     * This method should only be used by ZVpnSerivce
     *
     * @param vpnUseSendPacketAPI whether enable/disable Packet Monitor
     *
     */
    public void setVpnUseSendPacketAPI(boolean vpnUseSendPacketAPI) {
        this.vpnUseSendPacketAPI = vpnUseSendPacketAPI;
    }

    private static final int RUN_TO = 40;
    private static final int SLEEP_MS = 50;

    /** run all the commands with the shared vpnThread */
    public String runApiCommandbyJNI(String command) {

        String textResult = null;
        int runTO = 0;
        // The command is retried until the native side reports success or zwallThread is running.
        while (runTO++ < RUN_TO) {
            //- ensure zwall is running before sending commands
            textResult = runApiCommandbyJNINative(command);
            if (zwallThreadState == ZwallState.RUNNING) break;
            if (textResult != null && textResult.contains("\"success\":true")) {
                zwallThreadState = ZwallState.RUNNING;
                break;
            }
            try {
                Thread.sleep(SLEEP_MS);
            } catch (InterruptedException e) {
                // Nothing to do
            }
        }
        if (runTO > RUN_TO) {
            ZLog.w(TAG, "runApiCommandbyJni timeout waiting for zwallThread");
        }

        return textResult;
    }

    /**
     * Invoked by native code to update the phishing statistics
     */
    @Keep
    public void increasePhishingStat(String url, int step) {
        String statName = "STAT_PHISHING_STATS_URLS";
        if (step != 0) {
            statName = "STAT_PHISHING_STATS_STEP_" + step;
        }
        ZipsStatistics.incStat(statName, 1L);
        ZDetectionInternal.getDebugLogger().logPhishingStep(url, step, null);
    }

    public void enablePhishing() {
        if (!ZVpnService.isVpnFeatureEnabled()) {
            ZVpnService.setVpnFeatureEnabled(true);
            reloadVPNSettings(false);
        }
    }

    public void disablePhishing() {
        if (ZVpnService.isVpnFeatureEnabled()) {
            ZVpnService.setVpnFeatureEnabled(false);
            reloadVPNSettings(false);
        }
    }

    /**
     * Notify any activity that is listening that a URL was blocked by the VPN's blacklist,
     * Check if notification has been displayed already to keep them down to a minimum.
     *
     * @param url URL that was blacklisted
     */
    @Keep
    public void notifyBlacklisted(final String url) {
        if (ZipsStatistics.getBooleanStat("STAT_ZPROTECT_DISABLE_SINKHOLE_NOTIFICATIONS", false))
            return;

        if (alreadyNotified.contains(url)) return;

        alreadyNotified.add(url);

        Runnable r = new Runnable() {
            @Override
            public void run() {
                String textToDisplay = null;
                if (url == null || url.equals("default")) {
                    textToDisplay = vpnService.getString(R.string.network_sinkhole_block_all);
                } else {
                    textToDisplay = vpnService.getString(R.string.network_sinkhole_block_single, url);
                }
                Toast.makeText(vpnService, textToDisplay, Toast.LENGTH_LONG).show();
            }
        };
        handler.post(r);
    }

    @Keep
    public void notifyPhishingContentFilter(final String sessionKey, final String url, final String action, final boolean blocked) {
        if (contentFilterEnabled) return;

        if (alreadyNotified.contains(url)) {
            if (ZDetectionInternal.notifyPhishingOnce) return;
        } else {
            alreadyNotified.add(url);
        }

        Runnable task = new PhishingAlertTask(url, action);

        handler.post(task);
    }

    /**
     * Tell the native side that the network changed and stop the VPN unless it should keep running
     *
     * @param keepRunning whether the VPN should keep running
     */
    public void notifyVpnWifiChangeIfRunning(boolean keepRunning) {
        try {
            JSONObject json = new JSONObject();
            json.put("Type", VpnCommand.WIFI_CHANGE.code);
            runApiCommandbyJNI(json.toString());
        } catch (Exception e) {
            //Ignore
        }
        if (!keepRunning) {
            stopVpn();
        }
    }

    /**
     * Remember the host of the given url as allowed and reload the VPN settings
     *
     * @param url url or host to allow
     */
    public void notifyWhitelisted(String url) {
        SharedPreferences preferences = vpnService.getSharedPreferences("zvpn_whitelist", Context.MODE_PRIVATE);
        Set<String> whitelistedSet = preferences.getStringSet("whitelist", new HashSet<String>());
        HashSet<String> updatedSet = new HashSet<>(whitelistedSet);
        updatedSet.add(url.startsWith("http") ? URI.create(url).getHost() : url);
        preferences.edit().putStringSet("whitelist", updatedSet).apply();
        handler.post(new Runnable() {
            @Override
            public void run() {
                reloadVPNSettings(false);
            }
        });
    }

    /**
     * Registers phishing check or returns "CLEAN" if phishing is not enabled
     */
    @Keep
    public void runPhishingContentFilterCheck(final String sessionKey, final String url) {
        final boolean contentFilter = VpnUtil.isContentFilterEnabled();

        if (!(ZipsStatistics.getInstance(vpnService.getApplicationContext()).getCollectStat(ThreatType.MALICIOUS_WEBSITE) ||
                ZipsStatistics.getInstance(vpnService.getApplicationContext()).getCollectStat(ThreatType.MALICIOUS_WEBSITE_OPENED))) {
            fixedThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        notifyPhishingContentFilterCheckComplete(sessionKey, url,
                                "CLEAN", new JSONObject());
                    } catch (Exception e) {
                        //
                    }
                }
            });
            return;
        }

        fixedThreadPool.submit(new PhishingLookupTask(this, contentFilter, url, sessionKey));
    }

    /**
     * Invoked by native code to report a malicious url
     */
    @Keep
    public void reportPhishingContentFilter(String sessionKey, String url, String action,
                                            String threatName) {
        String key = StringUtils.concatParts(url, "#", threatName);

        if (contentFilterEnabled) return;
        else if (alreadyReported.contains(key)) return;
        //needs to be reported only once
        alreadyReported.add(key);
        if (!threatName.isEmpty()) {
            ZThreatReporter reporter = new ZThreatReporter();
            reporter.maliciousUrlOpened(url);
        } else {
            ZThreatReporter reporter = new ZThreatReporter();
            reporter.maliciousUrlVisited(url);
        }
    }

    final void notifyPhishingContentFilterCheckComplete(String sessionKey, String url, String action, JSONObject tapped_threat) {
        try {
            String threatTitle = "";
            String msgText = "";

            if ((action.contains("ALERT") || (action.contains("BLOCK")))) {
                if (tapped_threat.has("legacyThreatId")) {
                    Threat threat = Threat.create(tapped_threat);

                    msgText = threat.getAlertText(true).toString();
                    threatTitle = threat.getHumanThreatName();
                }
            }

            JSONObject command = new JSONObject();
            command.put("Type", VpnCommand.PHISHING_CHECK_RESULT.code);
            command.put("SessionKey", sessionKey);
            command.put("Url", url);
            command.put("action", action);
            command.put("msg", msgText);
            command.put("title", threatTitle);
            command.put("tapped_threat", tapped_threat);
            runApiCommandbyJNI(command.toString());
        } catch (Exception ignore) {

        }
    }

    private boolean isPhishingPolicyEnabled() {
        String prefName = "STAT_PHISHING_FEATURE_ENABLED";
        boolean zProtectEnabled = ZipsStatistics.getBooleanStat("STAT_ZPROTECT_CONFIG_ENABLED", false);
        if (zProtectEnabled)
            prefName = "STAT_ZPROTECT_PHISHING_ENABLED";
        return ZipsStatistics.getBooleanStat(prefName, false);
    }

    /**
     * Check whether the host of the given url has been set
     * to be allowed
     *
     * @param url   url whose host is checked
     */
    public boolean isAllowedUrl(final String url) {
        URI uri = URI.create(url);
        SharedPreferences preferences = vpnService.getSharedPreferences("zvpn_whitelist", Context.MODE_PRIVATE);
        Set<String> whitelistedSet = preferences.getStringSet("whitelist", new HashSet<String>());
        boolean isValueToAllow = false;
        for (String entry : whitelistedSet) {
            if (entry.equalsIgnoreCase(uri.getHost())) {
                isValueToAllow = true;
                break;
            }
        }
        info(" is %s a domain to allow? : %s", uri.getHost(), isValueToAllow);
        return isValueToAllow;
    }

    /**
     * Handling callback(s) for notifying about allow url
     *
     * @param url  request url
     * @param isPermanent allow permanent
     */
    public void notifyAllowedUrl(final String url, final boolean isPermanent) {
        JSONObject command = new JSONObject();
        try {
            command.put("Type", VpnCommand.RELOAD_CONFIG.code);
            command.put("allow_url", url);
            command.put("action", "action");
            command.put("permanent", isPermanent);
            runApiCommandbyJNI(command.toString());
        } catch (JSONException e) {
            //Ignore
        }
    }

    public void disableNetworkSinkhole() {
        ZVpnService.sinkholeOriginalThreatUUID = null;
        ZVpnService.isNetworkSinkholeEnabled = false;
        if (!hasFeatureEnabled()) {
            if(ZVpnService.WasStartedBySinkhole){
                stopVpn();
                return;
            }
        }
        reloadVPNSettings(false);
    }

    public void enableNetworkSinkhole(String forensicsId) {
        ZVpnService.sinkholeOriginalThreatUUID = forensicsId;
        ZVpnService.isNetworkSinkholeEnabled = true;
        reloadVPNSettings(false);
    }

    /**
     * ask Native code to get all stats
     */
    public JSONObject getStats() {
        try {
            JSONObject json = new JSONObject();
            json.put("Type", VpnCommand.GET_STATS.code);
            String jniRes = runApiCommandbyJNI(json.toString());
            return new JSONObject(jniRes);
        }
        catch (Exception e) { }
        return new JSONObject();
    }
    /**
     * this is used as a flag to determine whether vpn is activated
     */
    private boolean hasFeatureEnabled() {
        return ZVpnService.isVpnFeatureEnabled()
                || ZVpnService.isNetworkSinkholeEnabled
                || ZVpnService.isTunnelUnsecureTrafficEnabled;
    }

    public void enableTunnelUnsecureTraffic(String tunnelUnsecureTrafficOriginalThreatUUID)
    {
        if( !TextUtils.isEmpty(tunnelUnsecureTrafficOriginalThreatUUID) )
        {
            ZVpnService.tunnelUnsecureTrafficOriginalThreatUUID = tunnelUnsecureTrafficOriginalThreatUUID;
        }
        ZVpnService.isTunnelUnsecureTrafficEnabled = true;
        reloadVPNSettings(false);
    }

    public void disableTunnelUnsecureTraffic()
    {
        ZVpnService.tunnelUnsecureTrafficOriginalThreatUUID = null;
        ZVpnService.isTunnelUnsecureTrafficEnabled = false;
        if (!hasFeatureEnabled()) {
            if(ZVpnService.WasStartedByTunnelUnsecureTrafficAction){
                stopVpn();
                return;
            }
        }
        reloadVPNSettings(false);
    }

    /**
     * Used to add some debug information to lastLogLine
     * this information is displayed when network traffic is marked as malicious
     *
     * Invoked by Native code
     */
    @Keep
    public void dnsMonitorEvent(int action) {
        if (vpnService instanceof ZVpnService) {
            ((ZVpnService)vpnService).dnsMonitorEvent(action);
        }
    }

    /**
     * Debug log message through the DebugLogEvent (only visible when debugging is enabled)
     */
    public void deviceLog(String message)
    {
        ZDetectionInternal.logEvent(ZLogLevel.DEBUG, message);
    }

}

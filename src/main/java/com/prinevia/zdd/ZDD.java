/*
 * Bridges Java code and a native rules engine. The constructor registers numbered Java functions
 * with native code once per process, loads a stored bearer value, picks a language code and
 * creates the native rules controller. Native code calls back through evaluateJavaFunction, which
 * dispatches to a JsonFunction or JsonHandler and wraps the outcome as a result or error JSON
 * object, and through onForensicLog. Most instance methods forward rule, URL and mitigation-watch
 * operations to native methods. stop destroys the native controller once, and finalize destroys it
 * only if stop never ran. enableAndroidEvents and disableAndroidEvents set up and tear down
 * receivers, network callbacks, a file watcher and a handler thread held in androidEvents.
 */
package com.prinevia.zdd;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.HandlerThread;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.afollestad.date.CalendarsKt;
import com.prinevia.PackageSignatureReader;
import com.prinevia.HttpRequestExecutor;
import com.prinevia.DnsServersInvoker;
import com.prinevia.ThreatService.NoopComponent;
import com.prinevia.NetworkInterfaceInvoker;
import com.prinevia.Downloader;
import com.prinevia.PackageInfoFunction;
import com.prinevia.RecursiveFileObserver;
import com.prinevia.SystemAppChecker;
import com.prinevia.ProxyInfoFunction;
import com.prinevia.WifiGatewayFunction;
import com.prinevia.DigestFunction;
import com.prinevia.AppScanHelper;
import com.prinevia.CertPublicKeyFunction;
import com.prinevia.NearbyWifiFunction;
import com.prinevia.Md5Function;
import com.prinevia.StateFunction;
import com.prinevia.FileMoveFunction;
import com.prinevia.ContextRelay;
import com.prinevia.BssidFunction;
import com.prinevia.CertChainVerifier;
import com.prinevia.CertLookupAdapter;
import com.prinevia.AppScanFunctionD;
import com.prinevia.CertSubjectParser;
import com.prinevia.CertNameAdapter;
import com.prinevia.AppScanFunctionE;
import com.prinevia.ContextHelperC;
import com.prinevia.ContextHelperD;
import com.prinevia.AppScanFunctionF;
import com.prinevia.TelephonyFunction;
import com.prinevia.SmsFunction;
import com.prinevia.AppScanFunctionG;
import com.prinevia.DeviceEncryptionCheck;
import com.prinevia.PropertyLookupFunction;
import com.prinevia.WifiConnectedCheck;
import com.prinevia.DeviceEventCancelListener;
import com.prinevia.DeviceContext;
import com.prinevia.SettingsGlobalGetter;
import com.prinevia.GatewayAddressGetter;
import com.prinevia.KnoxThreatBridge;
import com.prinevia.MediaFunction;
import com.prinevia.JsonHandler;
import com.prinevia.SecureSettingReader;
import com.prinevia.ContextHelperF;
import com.prinevia.ProxyFunction;
import com.prinevia.JsonFunction;
import com.prinevia.VpnFunction;
import com.prinevia.Component;
import com.prinevia.WifiScanFunction;
import com.prinevia.DnsFunction;
import com.prinevia.PackageInfoCommand;
import com.prinevia.ApplicationCommand;
import com.prinevia.MemoryInfoCommand;
import com.prinevia.ReceiverPackagesCommand;
import com.prinevia.ParallelBatchCommand;
import com.prinevia.FunctionRegistry;
import com.prinevia.DeviceAdminsCommand;
import com.prinevia.AppVersionProvider;
import com.prinevia.ListInstalledPackagesProvider;
import com.prinevia.PackageUploader;
import com.prinevia.OsVersionProvider;
import com.prinevia.PermissionGrantListener;
import com.prinevia.PackageNameProvider;
import com.prinevia.HttpGetHandler;
import com.prinevia.PlatformNameHandler;
import com.prinevia.AndroidEvents;
import com.prinevia.InstalledPackagesHandler;
import com.prinevia.HttpsFetcher;
import com.prinevia.AppContextHelper;
import com.prinevia.AndroidEventsHandler;
import com.prinevia.zdetection.internal.ZDetectionInternal;
import com.prinevia.zdeviceevents.JSON;
import com.prinevia.zdeviceevents.ZDeviceEvents;
import com.prinevia.zlog.ZLog;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringUtils;

public class ZDD {

    /**
     * Priorities passed to nativeRegisterFunc. The registerFunction overloads without a priority
     * use FUNC_PRIORITY_DEFAULT (100), as does every registration in the constructor.
     */
    public static final int FUNC_PRIORITY_HIGH = 200;
    public static final int FUNC_PRIORITY_DEFAULT = 100;
    public static final int FUNC_PRIORITY_LOW = 50;

    public static final String TAG = "DD_SDK";

    public final Context appContext;

    public final AndroidEvents androidEvents = new AndroidEvents();

    /**
     * Static, so every ZDD instance shares it and each constructor call replaces it. onForensicLog
     * does nothing while it is null.
     */
    public static Component logCallback;

    /**
     * Holds null, an empty value passed to setBearer, or a value already prefixed with "Bearer ".
     * loadBearer reads it back unchanged from the "zdd" preferences.
     */
    public String bearer;

    /**
     * Set only by stop. finalize checks it so destroyRulesController is not called again after
     * stop.
     */
    public boolean stopped = false;

    // keep var name in sync with jni code
    @Keep
    public long jniPointer = 0;

    public ZDD(@NonNull Context context,
               @NonNull String zipfilePath,
               String storePath,
               Component zDetectionLogBridge) {
        appContext = context;

        logCallback = zDetectionLogBridge;

        // Called here and in registerFunction for its effect only; the returned instance is not
        // used.
        ZDeviceEvents.getInstance();

        // the java functions are registered only once per process
        synchronized (CalendarsKt.class) {
            // The class lock and flag are process-wide, so a later ZDD in the same process skips
            // all registration below and keeps the functions built by the first one. Their helpers
            // therefore hold the first instance's context.
            if (!CalendarsKt.Ԩ) {

                // Each helper object is shared by the functions registered right after it. Every
                // function is passed to nativeRegisterFunc together with its numeric id.
                SystemAppChecker systemAppChecker = new SystemAppChecker(context);
                registerFunction(16, new PackageInfoCommand(systemAppChecker));
                registerFunction(38, new ReceiverPackagesCommand(systemAppChecker));
                registerFunction(39, new DeviceAdminsCommand(systemAppChecker));
                registerFunction(40, new ListInstalledPackagesProvider(systemAppChecker));
                registerFunction(46, new PackageNameProvider(systemAppChecker));
                registerFunction(103, new InstalledPackagesHandler(systemAppChecker));
                registerFunction(173, new PackageSignatureReader(systemAppChecker));
                registerFunction(269, new NetworkInterfaceInvoker(systemAppChecker));

                ContextHelperC contextHelperC = new ContextHelperC(context);
                registerFunction(35, new DigestFunction(contextHelperC));
                registerFunction(142, new CertPublicKeyFunction(contextHelperC));
                registerFunction(143, new Md5Function(contextHelperC));
                registerFunction(167, new FileMoveFunction(contextHelperC));
                registerFunction(258, new CertChainVerifier(contextHelperC));
                registerFunction(262, new CertSubjectParser(contextHelperC));

                DeviceContext deviceContext = new DeviceContext(context);
                registerFunction(3, new TelephonyFunction(deviceContext));
                registerFunction(98, new DeviceEncryptionCheck(deviceContext));

                PackageUploader packageUploader = new PackageUploader(context);
                registerFunction(120, new ParallelBatchCommand(packageUploader));

                ContextRelay contextRelay = new ContextRelay(context);
                registerFunction(7, new HttpGetHandler(contextRelay));
                registerFunction(12, new HttpsFetcher(contextRelay));
                registerFunction(160, new HttpRequestExecutor(contextRelay));
                registerFunction(166, new Downloader(contextRelay));

                ContextHelperD contextHelperD = new ContextHelperD(context);
                registerFunction(99, new CertLookupAdapter(contextHelperD));
                registerFunction(208, new CertNameAdapter(contextHelperD));

                FunctionRegistry functionRegistry = new FunctionRegistry(context);
                registerFunction(17, new PropertyLookupFunction(functionRegistry));
                registerFunction(18, new SettingsGlobalGetter(functionRegistry));
                registerFunction(73, new MediaFunction(functionRegistry));
                registerFunction(97, new SecureSettingReader(functionRegistry));
                registerFunction(42, new ProxyFunction(functionRegistry));
                registerFunction(125, new VpnFunction(functionRegistry));
                registerFunction(224, new WifiScanFunction(functionRegistry));
                registerFunction(254, new DnsFunction(functionRegistry));
                registerFunction(260, new MemoryInfoCommand(functionRegistry));
                registerFunction(263, new SmsFunction(functionRegistry));

                AppContextHelper appContextHelper = new AppContextHelper(context);
                registerFunction(43, new AppVersionProvider(appContextHelper));
                registerFunction(45, new OsVersionProvider(appContextHelper));
                registerFunction(47, new PlatformNameHandler(appContextHelper));

                AppScanHelper appScanHelper = new AppScanHelper(context);
                registerFunction(9, new NearbyWifiFunction(appScanHelper));
                registerFunction(56, new StateFunction(appScanHelper));
                registerFunction(57, new BssidFunction(appScanHelper));
                registerFunction(74, new AppScanFunctionD(appScanHelper));
                registerFunction(130, new AppScanFunctionE(appScanHelper));
                registerFunction(131, new AppScanFunctionF(appScanHelper));
                registerFunction(132, new AppScanFunctionG(appScanHelper));
                registerFunction(149, new WifiConnectedCheck(appScanHelper));
                registerFunction(151, new GatewayAddressGetter(appScanHelper));
                registerFunction(152, new DnsServersInvoker(appScanHelper));
                registerFunction(182, new PackageInfoFunction(appScanHelper));
                registerFunction(196, new ProxyInfoFunction(appScanHelper));
                registerFunction(218, new WifiGatewayFunction(appScanHelper));

                ApplicationCommand applicationCommand = new ApplicationCommand(context);
                registerFunction(137, new ContextHelperF(applicationCommand));

                // Catching Throwable lets construction continue even if KnoxThreatBridge throws an
                // Error. The flag below is still set, so a failed Knox registration is not retried
                // in this process.
                try {
                    new KnoxThreatBridge(context).registerFunctions();
                } catch (Throwable t) {
                    ZLog.i("KnoxFunctions cannot be registered : " + t);
                }

                CalendarsKt.Ԩ = true;
            }
        }

        // Runs on every construction, unlike the once-per-process registration block above.
        loadBearer();

        // The default is the bare language code, e.g. "en" for en-US. A tag containing both "zh"
        // and "Hant", such as zh-Hant-TW, becomes "zh-rTW", while zh-Hans-CN stays "zh".
        String lang = Locale.getDefault().getLanguage();
        if (Locale.getDefault().toLanguageTag().contains("zh") && Locale.getDefault().toLanguageTag().contains("Hant")) {
            lang = "zh-rTW";
        }

        // Called last, so the native controller is created after the functions are registered and
        // the language is resolved.
        createRulesController(zipfilePath, storePath, lang);
    }

    // keep name & function signature in sync with jni code
    @Keep
    public static Object evaluateJavaFunction(final Object registeredFunction, Object args, Object zddRuleExecutionKey) {
        // Stays as the error text when registeredFunction is neither a JsonFunction nor a
        // JsonHandler, so an unknown object yields {"error":"invalid func"} rather than an
        // exception.
        String errorMessage = "invalid func";
        // A JsonFunction gets only the argument array. An Error or Exception from func.a is caught
        // and its toString becomes the error text returned at the end of the method.
        if (registeredFunction instanceof JsonFunction) {
            final JsonFunction func = (JsonFunction) registeredFunction;
            final JSONArray arguments = (JSONArray) args;
            try {
                return JSON.put("result", func.a(arguments)).asObj();
            } catch (Error | Exception e) {
                errorMessage = e.toString();
            }
        } else if (registeredFunction instanceof JsonHandler) {
            final JsonHandler handler = (JsonHandler) registeredFunction;
            final JSONArray arguments = (JSONArray) args;
            final String executionKey = (String) zddRuleExecutionKey;
            // A JsonHandler also gets a listener built from the execution key. The finally block
            // calls cancel on every exit path, whether invoke returns or throws.
            final DeviceEventCancelListener deviceEventListener = new DeviceEventCancelListener(executionKey);
            try {
                return JSON.put("result", handler.invoke(arguments, deviceEventListener)).asObj();
            } catch (Error | Exception e) {
                return JSON.put("error", e.toString()).asObj();
            } finally {
                deviceEventListener.cancel();
            }
        }
        return JSON.put("error", errorMessage).asObj();
    }

    @Keep
    public static void onForensicLog(String category, String data) {
        // Forwards only the zmalware_installed_apps category, with surrounding whitespace trimmed,
        // and only once a log callback has been set. Other categories are dropped.
        if (logCallback != null) {
            NoopComponent component = (NoopComponent) logCallback;
            if (category.equals("zmalware_installed_apps")) {
                ZDetectionInternal.getDebugLogger().logScanEvent(data.trim());
            }
        }
    }

    private void loadBearer() {
        // Leaves bearer null when nothing was ever stored under "bearer".
        bearer = appContext.getSharedPreferences("zdd", Context.MODE_PRIVATE).getString("bearer", null);
    }

    /**
     * isJsonHandler is true for JsonHandler registrations and false for JsonFunction ones,
     * matching the two branches of evaluateJavaFunction.
     */
    public static native void nativeRegisterFunc(int id, Object func, int priority, boolean isJsonHandler);

    public native void createRulesController(String zipfilePath, String storePath, String lang);

    /**
     * decompress bzip2 byte[] using jni
     */
    public static native byte[] bzip2Decompress(byte[] compressed);

    @Override
    public void finalize() throws Throwable {
        // Runs super first, then destroys the native controller only if stop never ran, so an
        // instance collected without stop still gets destroyRulesController once.
        super.finalize();
        if (!stopped) {
            destroyRulesController();
        }
    }

    /**
     * Uses FUNC_PRIORITY_DEFAULT; pass a priority explicitly to use FUNC_PRIORITY_HIGH or
     * FUNC_PRIORITY_LOW.
     */
    public static void registerFunction(int functionId, JsonHandler jsonHandler) {
        registerFunction(functionId, jsonHandler, FUNC_PRIORITY_DEFAULT);
    }

    public static void registerFunction(int functionId, JsonHandler jsonHandler, int priority) {
        // Touches ZDeviceEvents.getInstance before the native registration, as the constructor
        // does, even when called from outside it.
        ZDeviceEvents.getInstance();
        nativeRegisterFunc(functionId, jsonHandler, priority, true);
    }

    public static void registerFunction(int functionId, JsonFunction jsonFunction) {
        registerFunction(functionId, jsonFunction, FUNC_PRIORITY_DEFAULT);
    }

    public static void registerFunction(int functionId, JsonFunction jsonFunction, int priority) {
        // Same sequence as the JsonHandler overload, except that false tells nativeRegisterFunc
        // this is a JsonFunction.
        ZDeviceEvents.getInstance();
        nativeRegisterFunc(functionId, jsonFunction, priority, false);
    }

    public native void destroyRulesController();

    public native void nativeClearStoredUrls();

    public void clearStoredUrls() {
        nativeClearStoredUrls();
    }


    public native void nativeAddUrlForMonitoring(String url, String officialId);

    public void addUrlForMonitoring(String url, String officialId) {
        nativeAddUrlForMonitoring(url, officialId);
    }

    public native void nativeAddWatchRule(String rule);

    public void addWatchRule(String rule) {
        nativeAddWatchRule(rule);
    }

    public native void nativeRemoveWatchRule(String rule);

    public void removeWatchRule(String rule) {
        nativeRemoveWatchRule(rule);
    }

    public native void nativeAddMitigationWatcherForThreat(String filename, String packageName, String appHash);

    /**
     * removeMitigationWatcherForThreat takes only appHash, so the appHash given here is the key
     * for removing this watcher later.
     */
    public void addMitigationWatcherForThreat(String filename, String packageName, String appHash) {
        nativeAddMitigationWatcherForThreat(filename, packageName, appHash);
    }

    public native void nativeRemoveMitigationWatcherForThreat(String appHash);

    public void removeMitigationWatcherForThreat(String appHash) {
        nativeRemoveMitigationWatcherForThreat(appHash);
    }

    public native String nativeGetAllRules();

    public String getAllRulesAsJson() {
        return nativeGetAllRules();
    }

    public native String nativeGetLangJson(int id, String str);

    /**
     * Returns null both when native returns an empty string, which is logged with the id and str,
     * and when the text is not valid JSON. Callers must check for null.
     */
    public JSONObject getLangJson(int id, String str) {

        String jsonStr = "";
        try {
            jsonStr = nativeGetLangJson(id, str);
            if (jsonStr.equals("")) {
                ZLog.i("No getLangJson result for " + id + " : " + str);
                return null;
            }
            return new JSONObject(jsonStr);
        } catch (JSONException e) {
            return null;
        }
    }

    public native void nativeCheckRulesForUpdates();

    public void checkRulesForUpdates() {
        nativeCheckRulesForUpdates();
    }

    public void enableAndroidEvents() {
        AndroidEvents androidEvents = this.androidEvents;
        Context appContext = this.appContext;
        // The handler thread and handler are created only when absent, so repeated calls reuse
        // them. disableAndroidEvents sets both to null, so the next call here builds fresh ones.
        if (androidEvents.handlerThread == null) {
            androidEvents.handlerThread = new HandlerThread("AndroidEvents:HandlerThread");
            androidEvents.handlerThread.start();
        }
        if (androidEvents.handler == null) {
            // The handler is bound to the handler thread's looper, so its messages are processed
            // off the calling thread.
            androidEvents.handler = new AndroidEventsHandler(androidEvents, androidEvents.handlerThread.getLooper());
        }
        androidEvents.startFileWatcher();
        // Permission grant events arrive through ZDeviceEvents under
        // com.prinevia.permissions.granted, not as a broadcast.
        ZDeviceEvents.getInstance().listen("com.prinevia.permissions.granted", new PermissionGrantListener(androidEvents));

        IntentFilter wifiStateFilter = new IntentFilter();
        wifiStateFilter.addAction("android.net.wifi.STATE_CHANGE");
        appContext.registerReceiver(androidEvents.wifiStateReceiver, wifiStateFilter);

        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
        packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match no PACKAGE_ADDED or PACKAGE_REMOVED intents.
        packageFilter.addDataScheme("package");
        appContext.registerReceiver(androidEvents.packageReceiver, packageFilter);

        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction("android.intent.action.BATTERY_CHANGED");
        appContext.registerReceiver(androidEvents.batteryReceiver, batteryFilter);

        IntentFilter proxyFilter = new IntentFilter();
        proxyFilter.addAction("android.intent.action.PROXY_CHANGE");
        appContext.registerReceiver(androidEvents.proxyReceiver, proxyFilter);

        IntentFilter localeFilter = new IntentFilter();
        localeFilter.addAction("android.intent.action.LOCALE_CHANGED");
        appContext.registerReceiver(androidEvents.localeReceiver, localeFilter);

        // Registers two callbacks: networkCallback for networks with internet capability, and
        // wifiCallback for networks using Wi-Fi transport.
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.registerNetworkCallback(
                new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
                androidEvents.networkCallback);
        connectivityManager.registerNetworkCallback(
                new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(),
                androidEvents.wifiCallback);
        ZLog.i("AndroidEvents", "registered");
    }

    public void disableAndroidEvents() {
        AndroidEvents androidEvents = this.androidEvents;
        Context appContext = this.appContext;
        // each receiver may not be registered, so failures are ignored
        try {
            appContext.unregisterReceiver(androidEvents.wifiStateReceiver);
        } catch (Exception e) {
        }
        try {
            appContext.unregisterReceiver(androidEvents.packageReceiver);
        } catch (Exception e) {
        }
        try {
            appContext.unregisterReceiver(androidEvents.batteryReceiver);
        } catch (Exception e) {
        }
        try {
            appContext.unregisterReceiver(androidEvents.proxyReceiver);
        } catch (Exception e) {
        }
        try {
            appContext.unregisterReceiver(androidEvents.localeReceiver);
        } catch (Exception e) {
        }

        // Network callback removal catches Throwable and logs it, so a callback that was never
        // registered does not stop the rest of the teardown.
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            connectivityManager.unregisterNetworkCallback(androidEvents.networkCallback);
        } catch (Throwable t) {
            ZLog.w("AndroidEventsderegisterConnectivityChange: exception=" + t);
        }
        try {
            connectivityManager.unregisterNetworkCallback(androidEvents.wifiCallback);
        } catch (Throwable t) {
            ZLog.w("AndroidEventsderegisterConnectivityChange: exception=" + t);
        }

        ZLog.i("AndroidEvents stopFileWatcher()");
        RecursiveFileObserver fileObserver = androidEvents.fileObserver;
        if (fileObserver != null) {
            fileObserver.stopWatching();
        }
        // Pending messages whose what equals the ordinal of the first six EventType values are
        // removed before the thread quits, so they are not delivered after teardown.
        if (androidEvents.handler != null) {
            AndroidEvents.EventType[] eventTypes = AndroidEvents.EventType.values();
            for (int i = 0; i < 6; i++) {
                androidEvents.handler.removeMessages(eventTypes[i].ordinal());
            }
            androidEvents.handler = null;
        }
        HandlerThread handlerThread = androidEvents.handlerThread;
        if (handlerThread != null) {
            // quitSafely lets the looper finish messages already due and then stops it. Setting
            // the field to null lets enableAndroidEvents start a new thread later.
            handlerThread.quitSafely();
            androidEvents.handlerThread = null;
        }
        ZLog.i("AndroidEvents", "unregistered");
    }

    public void setBearer(String newBearer) {
        // Example: "abc" is kept and stored as "Bearer abc", while null and "" are stored
        // unchanged. The stored value is the prefixed one, which loadBearer reads back on the next
        // construction.
        bearer = (newBearer != null && newBearer.length() > 0) ? StringUtils.concat("Bearer ", newBearer) : newBearer;
        appContext.getSharedPreferences("zdd", Context.MODE_PRIVATE).edit()
                .putString("bearer", bearer)
                .apply();
    }

    public void stop() {
        // The stopped check makes repeated calls do nothing and keeps finalize from destroying the
        // controller a second time.
        if (!stopped) {
            stopped = true;
            destroyRulesController();
        }
    }


}

/*
 * Connects the ZDD function registry to Samsung Knox device-management and threat-defense APIs.
 * registerFunctions publishes numbered InfoProviders that return keystore certificate names, a
 * decompressed audit-log dump, /proc file contents, the last SIM change, the process ids for a
 * name, Knox API availability and package-rule status, or that apply package rules.
 * applyPackageRules lazily creates the shared static MobileThreatDefense, remembers the accepted
 * package, and registers a ProcFileReader once; the proc readers throw until it has run. The
 * receivers registered by the constructor re-apply the remembered rules when Knox reports them
 * removed, and wake the audit-dump provider when a dump result arrives.
 */
package com.prinevia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.EnterpriseKnoxManager;
import com.samsung.android.knox.deviceinfo.SimChangeInfo;
import com.samsung.android.knox.keystore.CertificateInfo;
import com.samsung.android.knox.log.AuditLog;
import com.samsung.android.knox.log.AuditLogRulesInfo;
import com.samsung.android.knox.mtd.MobileThreatDefense;
import com.prinevia.zdd.ZDD;
import com.prinevia.zlog.ZLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KnoxThreatBridge extends ContextHolder {
    /**
     * Static, so a single receiver serves every bridge. The filter also delivers the other audit
     * actions, but only DUMP_LOG_RESULT wakes waiters; the rest are just logged.
     */
    public static final BroadcastReceiver dumpLogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ZLog.i("ZKNOX", new StringBuilder().append("Received action : ").append(intent.getAction()).toString());
            if(!"com.samsung.android.knox.intent.action.DUMP_LOG_RESULT".equals(intent.getAction())) {
                return;
            }

            // notifyAll under the monitor releases the thread blocked in provider 30's timed wait.
            // If no thread is waiting, the signal is lost and that provider waits out its full
            // timeout.
            synchronized(KnoxThreatBridge.dumpLock) {
                KnoxThreatBridge.dumpLock.notifyAll();
            }
        }
    };
    /**
     * The monitor shared by dumpLogReceiver and the audit-dump provider (function 30).
     */
    public static final Object dumpLock = new Object();
    /**
     * Set by the first accepted applyPackageRules, so the ProcFileReader for function 32 is
     * registered only once per process.
     */
    public static boolean rulesRegistered = false;
    /**
     * Created lazily by applyPackageRules. Until then readProc and provider 239 throw, and
     * provider 241 reports false.
     */
    public static MobileThreatDefense threatPolicy;
    /**
     * The last package whose rules were accepted. While it is null, the removal receiver does
     * nothing.
     */
    public static String signedPackage;
    /**
     * An instance receiver, so it can pass this bridge, and through it the context, to
     * applyPackageRules.
     */
    public final BroadcastReceiver packageRulesRemovedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ZLog.i("ZKNOX", new StringBuilder().append("Received: ").append(intent.getAction()).toString());
            String packageName = KnoxThreatBridge.signedPackage;
            if(packageName == null) {
                return;
            }

            try {
                KnoxThreatBridge.applyPackageRules(KnoxThreatBridge.this, packageName);
            }
            catch(RuntimeException e) {
                ZLog.e("ZKNOX", new StringBuilder().append("Re-applying package rules failed: ").append(e.getMessage()).toString());
            }
        }
    };

    public KnoxThreatBridge(Context context) {
        super(context);
        try {
            // Any registration failure is swallowed by the catch below. The bridge still works,
            // but it gets no automatic re-apply and no dump wake-up.
            context.registerReceiver(this.packageRulesRemovedReceiver, new IntentFilter("com.samsung.android.knox.intent.action.MTDL_PACKAGE_RULES_REMOVED"));
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.samsung.android.knox.intent.action.DUMP_LOG_RESULT");
            filter.addAction("com.samsung.android.knox.intent.action.LOG_EXCEPTION");
            filter.addAction("com.samsung.android.knox.intent.action.AUDIT_CRITICAL_SIZE");
            filter.addAction("com.samsung.android.knox.intent.action.AUDIT_MAXIMUM_SIZE");
            filter.addAction("com.samsung.android.knox.intent.action.AUDIT_FULL_SIZE");
            context.registerReceiver(KnoxThreatBridge.dumpLogReceiver, filter);
        }
        catch(Exception ignored) {
        }
    }

    /**
     * Static, but it takes a bridge for its context and for the ProcFileReader it registers.
     */
    public static boolean applyPackageRules(KnoxThreatBridge bridge, String packageName) {
        int result;
        if(KnoxThreatBridge.threatPolicy == null) {
            KnoxThreatBridge.threatPolicy = new MobileThreatDefense(((ContextHolder)bridge).context);
        }

        ZLog.e("ZKNOX", new StringBuilder().append("signed app=").append(packageName).toString());
        result = KnoxThreatBridge.threatPolicy.setPackageRules(packageName);
        // Only these listed codes count as failure and throw; nothing below this point runs for
        // them. Any other value, including other negative values, is treated as accepted, and only
        // 0 logs that zMTD was initialized.
        if(result == -104 || result == -101 || result == -100 || result == -1
                || result == -106 || result == -107 || result == -108) {
            ZLog.e("ZKNOX", new StringBuilder().append("Set package rules failed reason=").append(result).toString());
            throw new RuntimeException("Set package rules failed");
        }

        if(result == 0) {
            ZLog.i("ZKNOX", "Initialized zMTD");
        }

        // Stored only after the failure check, so a rejected package never replaces the one
        // already remembered.
        KnoxThreatBridge.signedPackage = packageName;
        if(!KnoxThreatBridge.rulesRegistered) {
            ZDD.registerFunction(32, new ProcFileReader(bridge), 200);
            KnoxThreatBridge.rulesRegistered = true;
        }

        return true;
    }

    /**
     * Strips the "/proc/" prefix and then routes the path. A "pid/file" path with an all-digit pid
     * goes to processProcReader, and every other path goes to procReader. Examples:
     * "/proc/123/status" gives processProcReader("status", 123), "/proc/meminfo" gives
     * procReader("meminfo"), and "/proc/self/maps" gives procReader("self/maps").
     */
    public final String readProc(String path) {
        if(KnoxThreatBridge.threatPolicy == null) {
            throw new RuntimeException("No knoxThreatPolicy");
        }

        // A path outside /proc returns an empty string instead of failing.
        if(!path.startsWith("/proc/")) {
            ZLog.i("ZKNOX", new StringBuilder().append("returning ... ").append(path).toString());
            return "";
        }

        path = path.substring(6);
        int index = path.indexOf("/");
        if(index >= 0) {
            // An empty first segment, as in "/proc//x", skips the pid branch and reaches
            // procReader as "/x". A digit run too large for an int makes parseInt throw
            // NumberFormatException.
            if(index > 0) {
                if(TextUtils.isDigitsOnly(path.substring(0, index))) {
                    int pid = Integer.parseInt(path.substring(0, index));
                    String procFile = path.substring(index + 1);
                    ZLog.i("ZKNOX", new StringBuilder().append("reading proc PID file ").append(procFile).append(" | ").append(pid).toString());
                    return KnoxThreatBridge.threatPolicy.processProcReader(procFile, pid);
                }
            }

            ZLog.i("ZKNOX", new StringBuilder().append("reading proc file ").append(path).toString());
            return KnoxThreatBridge.threatPolicy.procReader(path);
        }

        ZLog.i("ZKNOX", new StringBuilder().append("reading proc file ").append(path).toString());
        return KnoxThreatBridge.threatPolicy.procReader(path);
    }

    public void registerFunctions() {
        // Function 29 returns a JSONArray holding each certificate's subject distinguished name
        // from the keystore selection 7. A null or empty list yields an empty array. Each
        // certificate is cast to X509Certificate.
        ZDD.registerFunction(29, new InfoProvider() {
            @Override
            public Object provide(JSONArray params) {
                ContextHolder holder = KnoxThreatBridge.this;
                JSONArray names = new JSONArray();
                List<CertificateInfo> certificates = EnterpriseDeviceManager.getInstance(holder.context)
                        .getCertificateProvisioning().getCertificatesFromKeystore(7);
                if (certificates != null && !certificates.isEmpty()) {
                    for (CertificateInfo info : certificates) {
                        X509Certificate certificate = (X509Certificate) info.getCertificate();
                        ZLog.d("ZKNOX", new StringBuilder().append("Preloaded : ").append(info.getSystemPreloaded())
                                .append(". Enabled : ").append(info.getEnabled()).append(". Name :")
                                .append(certificate.getSubjectX500Principal().getName()).toString());
                        names.put(certificate.getSubjectX500Principal().getName());
                    }
                }
                ZLog.i("ZKNOX", new StringBuilder().append("Cert Results: ").append(names.length()).toString());
                return names;
            }
        });
        // Function 30 works in order: it enables audit logging with kernel logs if that is off,
        // recreates the dump file, and asks Knox to write the dump into its descriptor. It then
        // waits up to 5000 ms for DUMP_LOG_RESULT, gunzips the dump into knox_audit_dump.txt, and
        // returns that file's absolute path.
        ZDD.registerFunction(30, new InfoProvider() {
            @Override
            public Object provide(JSONArray params) throws IOException {
                ContextHolder holder = KnoxThreatBridge.this;
                AuditLog auditLogPolicy = EnterpriseKnoxManager.getInstance(holder.context).getAuditLogPolicy();
                if (!auditLogPolicy.isAuditLogEnabled()) {
                    AuditLogRulesInfo rules = new AuditLogRulesInfo();
                    rules.setKernelLogsEnabled(true);
                    rules.setSeverityRule(4);
                    auditLogPolicy.setAuditLogRules(rules);
                    ZLog.w("ZKNOX", "Enabling audit log: " + auditLogPolicy.enableAuditLog());
                }
                File dumpFile = holder.context.getFileStreamPath("knox_audit_dump.gz");
                File textFile = holder.context.getFileStreamPath("knox_audit_dump.txt");
                // Deleting before creating starts the dump from an empty file. A create failure is
                // only logged; the open below is still attempted.
                if (dumpFile.exists()) {
                    dumpFile.delete();
                }
                try {
                    dumpFile.createNewFile();
                } catch (IOException e) {
                    ZLog.e("ZKNOX", new StringBuilder().append("Dump failed: ").append(e.getMessage()).toString());
                }
                // read-write, create and truncate
                ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(dumpFile, 1006632960);
                ZLog.i("ZKNOX", "dump logs : " + auditLogPolicy.dumpLogFile(-1L, -1L, null, descriptor));
                ZLog.w("ZKNOX", "Will now wait max 5000ms for audit log result...");
                try {
                    // The wait must hold dumpLock. It returns on a notify and on a timeout alike,
                    // so the code cannot tell whether the dump finished.
                    synchronized (KnoxThreatBridge.dumpLock) {
                        KnoxThreatBridge.dumpLock.wait(5000L);
                    }
                } catch (InterruptedException ignored) {
                }
                ZLog.w("ZKNOX", "Finished waiting for audit log result");
                // The descriptor is closed before the file is reopened for reading.
                descriptor.close();
                // Dump data that is not gzip makes GZIPInputStream throw IOException, which
                // propagates out of provide. The three streams close in reverse order.
                try (FileInputStream fileInput = new FileInputStream(dumpFile);
                     GZIPInputStream input = new GZIPInputStream(fileInput);
                     FileOutputStream output = new FileOutputStream(textFile)) {
                    byte[] buffer = new byte[4096];
                    while (true) {
                        int read = input.read(buffer, 0, 4096);
                        if (read <= 0) {
                            break;
                        }
                        output.write(buffer, 0, read);
                    }
                }
                return textFile.getAbsolutePath();
            }
        });
        // Function 31 passes the first parameter to readProc, so it shares that method's routing
        // and its rule that a missing threatPolicy throws.
        ZDD.registerFunction(31, new InfoProvider() {
            @Override
            public Object provide(JSONArray params) {
                KnoxThreatBridge bridge = KnoxThreatBridge.this;
                return bridge.readProc(bridge.optStringValue(params, 0));
            }
        });
        // Function 223 reports the operation and time of the last SIM change, plus operator,
        // country, phone number and serial objects for the current and previous SIM when each is
        // present.
        ZDD.registerFunction(223, new InfoProvider() {
            @Override
            public Object provide(JSONArray params) throws JSONException {
                SimChangeInfo lastSimChangeInfo = EnterpriseDeviceManager.getInstance(KnoxThreatBridge.this.context)
                        .getDeviceInventory().getLastSimChangeInfo();
                JSONObject result = new JSONObject();
                result.put("changeOperation", lastSimChangeInfo.changeOperation);
                result.put("changeTime", lastSimChangeInfo.changeTime);
                if (lastSimChangeInfo.currentSimInfo != null) {
                    JSONObject current = new JSONObject();
                    current.put("operatorName", lastSimChangeInfo.currentSimInfo.operatorName);
                    current.put("operator", lastSimChangeInfo.currentSimInfo.operator);
                    current.put("countryIso", lastSimChangeInfo.currentSimInfo.countryIso);
                    current.put("phoneNumber", lastSimChangeInfo.currentSimInfo.phoneNumber);
                    current.put("serialNumber", lastSimChangeInfo.currentSimInfo.serialNumber);
                    result.put("currentSimInfo", current);
                }
                if (lastSimChangeInfo.previousSimInfo != null) {
                    JSONObject previous = new JSONObject();
                    previous.put("operatorName", lastSimChangeInfo.previousSimInfo.operatorName);
                    previous.put("operator", lastSimChangeInfo.previousSimInfo.operator);
                    previous.put("countryIso", lastSimChangeInfo.previousSimInfo.countryIso);
                    previous.put("phoneNumber", lastSimChangeInfo.previousSimInfo.phoneNumber);
                    previous.put("serialNumber", lastSimChangeInfo.previousSimInfo.serialNumber);
                    result.put("previousSimInfo", previous);
                }
                return result;
            }
        });
        ZDD.registerFunction(239, new InfoProvider() {
            @Override
            public Object provide(JSONArray params) {
                String processName = KnoxThreatBridge.this.optStringValue(params, 0);
                MobileThreatDefense defense = KnoxThreatBridge.threatPolicy;
                if (defense == null) {
                    throw new RuntimeException("No knoxThreatPolicy");
                }
                // Function 239 turns each Integer into an int inside a JSONArray. A name with no
                // matches yields an empty array.
                List<Integer> processIds = defense.getProcessId(processName);
                JSONArray ids = new JSONArray();
                for (Integer processId : processIds) {
                    ids.put(processId.intValue());
                }
                ZLog.i("ZKNOX", new StringBuilder().append("returning process array ").append(ids.length())
                        .append(" ").append(ids).toString());
                return ids;
            }
        });
        ZDD.registerFunction(240, new InfoProvider() {
            @Override
            public Object provide(JSONArray params) {
                boolean available = false;
                try {
                    // Function 240 returns true only when the Knox API level is 29 or higher.
                    // Missing Knox classes or methods, and any other exception, leave it false.
                    if (EnterpriseDeviceManager.getAPILevel() >= 29) {
                        available = true;
                    }
                } catch (NoSuchMethodError | NoClassDefFoundError e) {
                    ZLog.e("ZKNOX", new StringBuilder().append("getInstance: exception occurred=").append(e.getMessage()).toString());
                } catch (Exception e) {
                    ZLog.e("ZKNOX", new StringBuilder().append("isKnoxThreatAPIAvailable: exception occurred=").append(e.getMessage()).toString());
                }
                return available;
            }
        });
        ZDD.registerFunction(241, new InfoProvider() {
            @Override
            public Object provide(JSONArray params) {
                MobileThreatDefense defense = KnoxThreatBridge.threatPolicy;
                // Function 241 reports false when no policy has been created yet.
                return defense == null ? false : defense.hasPackageRules();
            }
        });
        ZDD.registerFunction(242, new InfoProvider() {
            @Override
            public Object provide(JSONArray params) {
                KnoxThreatBridge bridge = KnoxThreatBridge.this;
                // Function 242 applies rules to the package named in the first parameter. Rejected
                // codes throw from applyPackageRules; otherwise it returns TRUE.
                KnoxThreatBridge.applyPackageRules(bridge, bridge.optStringValue(params, 0));
                return Boolean.TRUE;
            }
        });
    }
}

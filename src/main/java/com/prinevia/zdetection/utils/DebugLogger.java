/*
 * Keeps several in-memory event logs (general debug, scan, active-rule, rule-result, rule-download
 * and phishing). Each log is a newest-first list of ZLogEntry, and most of them are mirrored as
 * JSON arrays in private SharedPreferences. The constructor reloads the persisted lists, the
 * stored size limit and the stored level. Each log method adds an entry at the front and trims the
 * oldest entries past the limit; for persisted lists it also schedules a background write through
 * ThreadingHelper. List changes, copies and the serialization in the write task all synchronize on
 * the shared lock object, and getters hand out copies so callers never iterate a list that another
 * thread is changing.
 */
package com.prinevia.zdetection.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.prinevia.config.Version;
import com.prinevia.LogLevelApplier;
import com.prinevia.ThreadingHelper;
import com.prinevia.XorCodec;
import com.prinevia.zdetection.api.v1.ZLogEntry;
import com.prinevia.zdetection.api.v1.enums.ZLogLevel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringUtils;

public class DebugLogger {

    /**
     * Only the general log is filtered by level: an entry is kept when its level's ordinal is at
     * least that of the current logLevel, so the declaration order of ZLogLevel acts as severity
     * order. Add, trim and persist all run under lock, so no other thread sees the list between
     * insertion and trimming; the synchronized blocks inside the helpers re-enter the same
     * monitor.
     */
    public void logEvent(ZLogLevel level, String body) {

        synchronized (lock) {
            boolean shouldLog = true;
            if (level.ordinal() < logLevel.ordinal()) {
                //only log this if level is high enough
                shouldLog = false;
            }

            if (shouldLog) {
                addLogEntry(logs, level, body);
                trimToLimit(logs);
                persistLogs(logs);
            }
        }
    }

    /**
     * General log, newest entry at index 0, bounded by logLimit and stored under DEBUG_LOG_KEY.
     */
    public List<ZLogEntry> logs = new ArrayList<>();

    private static final String SHARED_PREF_NAME = "zdebug_log_2";
    private static final String DEBUG_LOG_KEY = "STAT_DEBUG_LOG";
    private static final String SCAN_LOG_KEY = "STAT_SCAN_LOG";
    private static final String ACTIVE_RULES_LOG_KEY = "STAT_ACTIVE_RULES_LOG";

    private static final String RULE_RESULT_LOG_KEY = "STAT_RULE_RESULT_LOG";
    private static final String RULE_DOWNLOAD_LOG_KEY = "STAT_DOWNLOAD_RULE_LOG";
    private static final String DEBUG_LOG_LIMIT = "STAT_DEBUG_LOG_LIMIT";
    private static final String DEBUG_LOG_LEVEL = "STAT_DEBUG_LOG_LEVEL";

    /**
     * Monitor held while any list here is mutated, copied or serialized.
     */
    public final Object lock = new Object();
    public Context context;

    /**
     * Threshold used only by logEvent; the constructor replaces it with the stored level, or with
     * WARNING when none is stored.
     */
    public ZLogLevel logLevel = ZLogLevel.DEBUG;

    /**
     * Maximum size of every list except scanLogs, which trimToLimit caps at 1000; setLogLimit
     * keeps this value within 1..1000.
     */
    public int logLimit = 100;

    /**
     * Each of these lists is newest-first and is matched by reference in persistLogs and
     * trimToLimit to pick its storage key and limit.
     */
    public List<ZLogEntry> scanLogs = new ArrayList<>();
    public List<ZLogEntry> activeRuleLogs = new ArrayList<>();
    public List<ZLogEntry> ruleResultLogs = new ArrayList<>();

    public List<ZLogEntry> ruleDownloadLogs = new ArrayList<>();

    /**
     * Filled by logPhishingStep when extended logging is on.
     */
    public List<ZLogEntry> phishingLogs = new ArrayList<>();

    /**
     * Each persisted list is restored in its own try block, so a missing or unparsable value
     * leaves just that list empty without stopping the rest of the load. Nothing is loaded without
     * a context, because getPreferences then returns null.
     */
    public DebugLogger(Context context) {
        this.context = context;
        SharedPreferences storage = getPreferences();

        if (storage != null) {
            try {

                JSONArray array = new JSONArray(storage.getString(DEBUG_LOG_KEY, ""));

                if (array.length() > 0) {
                    logs.addAll(parseLogEntries(array));
                }
            } catch (Exception e) {
            }

            // This runs after the general log is loaded, so a stored limit smaller than the loaded
            // count trims the oldest entries; a stored value equal to the current 100 changes
            // nothing.
            setLogLimit(storage.getInt(DEBUG_LOG_LIMIT, 100));

            try {
                String scanLogStr = storage.getString(SCAN_LOG_KEY, "");

                JSONArray scanlogArray = new JSONArray(scanLogStr);
                if (scanlogArray.length() > 0) {
                    scanLogs.addAll(parseLogEntries(scanlogArray));
                }
            } catch (Exception e) {
            }

            try {
                String activeLogStr = storage.getString(ACTIVE_RULES_LOG_KEY, "");

                JSONArray activeLogArray = new JSONArray(activeLogStr);
                if (activeLogArray.length() > 0) {
                    activeRuleLogs.addAll(parseLogEntries(activeLogArray));
                }
            } catch (Exception e) {
            }

            try {
                String logStr = storage.getString(RULE_DOWNLOAD_LOG_KEY, "");
                JSONArray ruleDownloadArray = new JSONArray(logStr);
                if (ruleDownloadArray.length() > 0) {
                    ruleDownloadLogs.addAll(parseLogEntries(ruleDownloadArray));
                }
            } catch (Exception e) {
            }

            try {
                // A missing key yields WARNING. A stored name that matches no constant makes
                // valueOf throw; the exception is logged and logLevel keeps its DEBUG field
                // default.
                logLevel = ZLogLevel.valueOf(storage.getString(DEBUG_LOG_LEVEL, ZLogLevel.WARNING.name()));
            } catch (Exception e) {
                StringUtils.logException("\tException: ", e);
            }
        }
    }

    /**
     * Stores the new threshold for logEvent, then hands a LogLevelApplier built with this logger
     * to ThreadingHelper with argument 0L rather than running it on the caller's thread.
     */
    public void setLogLevel(final ZLogLevel logLevel) {
        this.logLevel = logLevel;

        ThreadingHelper.getInstance().submit(new LogLevelApplier(this), 0L);
    }

    /**
     * Ignored when equal to the current limit. Otherwise values outside 1..1000 fall back to 100
     * (0 or 5000 give 100, 250 stays 250), the general log is trimmed at once, and the new limit
     * is saved with apply, which writes to disk asynchronously.
     */
    public void setLogLimit(int logLimit) {
        if (this.logLimit != logLimit) {
            this.logLimit = (logLimit > 0 && logLimit <= 1000 ? logLimit : 100);
            trimToLimit(logs);

            SharedPreferences storage = getPreferences();
            if (storage != null) {
                storage.edit().putInt(DEBUG_LOG_LIMIT, this.logLimit).apply();
            }
        }
    }

    /**
     * Returns a snapshot taken under lock, so later log calls do not change the returned list and
     * edits to it do not reach the logger; the other getters follow the same pattern for their
     * lists.
     */
    public List<ZLogEntry> getLogs() {
        synchronized (lock) {
            List<ZLogEntry> copy = new ArrayList<>(logs);
            return copy;
        }
    }

    public List<ZLogEntry> getScanLogs() {
        synchronized (lock) {
            List<ZLogEntry> copy = new ArrayList<>(scanLogs);
            return copy;
        }
    }

    public List<ZLogEntry> getActiveRuleLogs() {
        synchronized (lock) {
            List<ZLogEntry> copy = new ArrayList<>(activeRuleLogs);
            return copy;
        }
    }

    public List<ZLogEntry> getRuleResultLogs() {
        synchronized (lock) {
            List<ZLogEntry> copy = new ArrayList<>(ruleResultLogs);
            return copy;
        }
    }

    public List<ZLogEntry> getRuleDownloadLogs() {
        synchronized (lock) {
            List<ZLogEntry> copy = new ArrayList<>(ruleDownloadLogs);
            return copy;
        }
    }

    public List<ZLogEntry> getPhishingLogs() {
        synchronized (lock) {
            List<ZLogEntry> copy = new ArrayList<>(phishingLogs);
            return copy;
        }
    }

    /**
     * Returns the private preferences file (mode 0 is Context.MODE_PRIVATE), or null when no
     * context was given; every caller checks for null.
     */
    public final SharedPreferences getPreferences() {
        SharedPreferences storage = null;

        if (context != null) {
            storage = context.getSharedPreferences(SHARED_PREF_NAME, 0);
        }

        return storage;
    }

    /**
     * Inserting at index 0 keeps lists newest-first, so trimming from the end drops the oldest
     * entries; the timestamp is taken at call time.
     */
    public final void addLogEntry(final List<ZLogEntry> zLogs, final ZLogLevel level, final String body) {
        synchronized (lock) {
            zLogs.add(0, ZLogEntry.create(context, level, new Date(System.currentTimeMillis()), body));
        }
    }

    /**
     * Rebuilds entries in array order, which keeps the newest-first order written by persistLogs.
     * An element lacking a numeric epoch or a logBody string is skipped with a logged exception,
     * while a missing or unknown logLevel falls back to DEBUG instead of dropping the entry.
     */
    public final List<ZLogEntry> parseLogEntries(JSONArray scanlogArray) {

        List<ZLogEntry> outLogs = new ArrayList<>();
        for (int i=0; i<scanlogArray.length(); i++) {
            try {
                JSONObject entryObj = scanlogArray.getJSONObject(i);

                if (entryObj != null) {
                    Date rawDate = new Date(entryObj.getLong("epoch"));

                    ZLogLevel level = ZLogLevel.DEBUG;

                    try {
                        level = ZLogLevel.valueOf(entryObj.getString("logLevel"));
                    } catch (Exception e) {
                    }

                    ZLogEntry newEntry = ZLogEntry.create(context, level, rawDate, entryObj.getString("logBody"));

                    outLogs.add(newEntry);
                }
            } catch (Exception e) {
                StringUtils.logException("\tException building logs: ", e);
            }
        }
        return outLogs;
    }

    /**
     * The write runs later on ThreadingHelper and serializes the list as it is at that moment,
     * under lock, so several quick calls may each write the same latest state. Each entry becomes
     * an object with epoch, logLevel and logBody, the fields parseLogEntries reads back, and an
     * entry that fails to serialize is left out.
     */
    public final void persistLogs(final List<ZLogEntry> logs) {

        ThreadingHelper.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                SharedPreferences storage = getPreferences();

                if (storage != null) {
                    synchronized (lock) {

                        JSONArray array = new JSONArray();
                        for (ZLogEntry entry : logs) {
                            try {
                                JSONObject entryObj = new JSONObject();

                                entryObj.put("epoch", entry.getRawDate().getTime());
                                entryObj.put("logLevel", entry.getLevel().name());
                                entryObj.put("logBody", entry.getBody());

                                array.put(entryObj);
                            } catch (Exception e) {
                            }
                        }

                        // The storage key is chosen by reference identity with the field lists, so
                        // only those exact list objects map to their keys; any other list,
                        // including logs, is written under DEBUG_LOG_KEY.
                        if (logs == scanLogs) {
                            storage.edit().putString(SCAN_LOG_KEY, array.toString()).apply();
                        } else if (logs == activeRuleLogs) {
                            storage.edit().putString(ACTIVE_RULES_LOG_KEY, array.toString()).apply();
                        } else if (logs == ruleResultLogs) {
                            storage.edit().putString(RULE_RESULT_LOG_KEY, array.toString()).apply();
                        } else if (logs == ruleDownloadLogs) {
                            storage.edit().putString(RULE_DOWNLOAD_LOG_KEY, array.toString()).apply();
                        } else {
                            storage.edit().putString(DEBUG_LOG_KEY, array.toString()).apply();
                        }
                    }
                }
            }
        }, 0L);
    }

    /**
     * Removes from the tail until the size fits. For example, with logLimit 100 and 101 entries
     * after an insert, only the oldest entry at index 100 is removed.
     */
    public final void trimToLimit(List<ZLogEntry> logList) {
        synchronized (lock) {

            //scan logs use a fixed, larger limit
            int limit = (logList == scanLogs ? 1000 : logLimit);

            while(logList.size() > limit) {
                // remove the last
                logList.remove(logList.size() - 1);
            }
        }
    }

    /**
     * Scan, active-rule and download entries are always logged at DEBUG and bypass the logLevel
     * filter that logEvent applies.
     */
    public void logScanEvent(String body) {
        synchronized (lock) {
            addLogEntry(scanLogs, ZLogLevel.DEBUG, body);
            trimToLimit(scanLogs);
            persistLogs(scanLogs);
        }
    }

    public void logActiveRuleEvent(String body) {
        synchronized (lock) {
            addLogEntry(activeRuleLogs, ZLogLevel.DEBUG, body);
            trimToLimit(activeRuleLogs);
            persistLogs(activeRuleLogs);
        }
    }

    /**
     * Records just the rule ID, and only when the STAT_EXTENDED_LOGGING statistic is true (default
     * false); the entry is trimmed, but no write is scheduled here.
     */
    public void logRuleBeginEvent(String ruleID) {
        if (ZipsStatistics.getBooleanStat("STAT_EXTENDED_LOGGING", false)) {
            synchronized (lock) {
                addLogEntry(ruleResultLogs, ZLogLevel.DEBUG, ruleID);
                trimToLimit(ruleResultLogs);
            }
        }
    }

    /**
     * With extended logging on, stores the rule ID and body separated by a newline, or the bare
     * rule ID when body is null; for example ("r1", "hit") in a non-release build gives r1 and hit
     * on two lines.
     */
    public void logRuleResultEvent(String RuleID, String body) {

        if (ZipsStatistics.getBooleanStat("STAT_EXTENDED_LOGGING", false)) {

            //release builds store the body encoded
            if (Version.IS_RELEASE_VER && body != null) {
                // Encoding happens before the lock is taken, so only the short insert and trim run
                // under it.
                body = XorCodec.encodeXor(body, "zKey");
            }

            synchronized (lock) {
                if (body == null) {
                    addLogEntry(ruleResultLogs, ZLogLevel.DEBUG, RuleID);
                } else {
                    addLogEntry(ruleResultLogs, ZLogLevel.DEBUG, RuleID + "\n" + body);
                }
                trimToLimit(ruleResultLogs);
            }
        }
    }

    public void logDownloadBeginEvent(String body) {
        synchronized (lock) {
            addLogEntry(ruleDownloadLogs, ZLogLevel.DEBUG, body);
            trimToLimit(ruleDownloadLogs);
            persistLogs(ruleDownloadLogs);
        }
    }

    public void logDownloadCompleteEvent(String body) {
        synchronized (lock) {
            addLogEntry(ruleDownloadLogs, ZLogLevel.DEBUG, body);
            trimToLimit(ruleDownloadLogs);
            persistLogs(ruleDownloadLogs);
        }
    }

    /**
     * Entry text is "step : kind : body", or "step : kind" when body is null; for example step 2,
     * kind "url" and body "ok" give "2 : url : ok" in a non-release build. In release builds kind
     * and body go through XorCodec.encodeXor with different key strings before formatting, while
     * step stays plain.
     */
    public void logPhishingStep(String kind, int step, String body) {

        if (ZipsStatistics.getBooleanStat("STAT_EXTENDED_LOGGING", false)) {

            //release builds store kind and body encoded
            if (Version.IS_RELEASE_VER) {
                kind = XorCodec.encodeXor(kind, "zKey");
                if (body != null) {
                    body = XorCodec.encodeXor(body, "detail");
                }
            }

            synchronized (lock) {
                if (body != null) {
                    addLogEntry(phishingLogs, ZLogLevel.DEBUG, step +" : " + kind + " : " +body);
                } else {
                    addLogEntry(phishingLogs, ZLogLevel.DEBUG, step +" : " + kind);
                }
                trimToLimit(phishingLogs);
            }
        }
    }

}

/*
 * Remembers, per key, which package names made up a risk list, using a static EntryCache shared by
 * all instances. The AppRisk objects themselves are saved and loaded one package at a time through
 * AppRiskStore. The constructor looks up the entry for its key. getRisks rebuilds the list from
 * the stores, and storeRisks saves each risk and then records the names by creating or refreshing
 * the cache entry.
 */
package com.prinevia;

import android.content.Context;

import com.prinevia.zdetection.api.v1.apprisk.AppRisk;
import com.prinevia.zdetection.internal.ZDetectionInternal;

import java.util.ArrayList;
import java.util.List;

public class RiskCache {
    /**
     * Shared by every RiskCache and created with a size argument of 10.
     */
    public static final EntryCache cache = new EntryCache(10);
    public final String key;
    public CachedRiskList entry;
    public class CachedRiskList extends CacheEntry {
        public List<String> packageNames = new ArrayList<>();
        public String key;
        public CachedRiskList(String key, List<String> packageNames) {
            this.key = key;
            this.packageNames.addAll(packageNames);
        }
        @Override
        public String key() {
            return key;
        }
    }

    public RiskCache(String key) {
        this.key = key;
        entry = (CachedRiskList) cache.get(key);
        if(entry != null) {
            entry.packageNames.size();
        }
    }
    public List<AppRisk> getRisks() {
        // Returns null when the key was never stored; an entry with no names yields an empty list,
        // not null.
        if(entry == null || entry.packageNames == null) {
            return null;
        }
        ArrayList<AppRisk> ret = new ArrayList<>();
        for (String packageName : entry.packageNames) {
            Context appContext = ZDetectionInternal.getAppContext();
            AppRiskStore appRiskStore = new AppRiskStore(appContext, packageName);
            AppRisk risk = appRiskStore.risk;
            if(risk != null) {
                ret.add(risk);
            } else {
                // A single package with no stored risk makes the whole list null, so callers never
                // get a partial list.
                return null;
            }
        }
        return ret;
    }

    public void storeRisks(List<AppRisk> risks) {
        risks.size();
        ArrayList<String> names = new ArrayList<>();
        for (AppRisk risk: risks) {
            names.add(risk.getPackageName());
            AppRiskStore appRiskStore = new AppRiskStore(ZDetectionInternal.getAppContext(), risk.getPackageName());
            appRiskStore.save(risk);
        }
        if(entry == null) {
            risks.size();
            entry = new CachedRiskList(key, names);
            cache.put(entry);
        } else {
            entry.packageNames = names;
            // If the entry is no longer in the cache, touch returns false and the entry is put
            // back under its key.
            if(!cache.touch(entry)) {
                cache.put(entry);
            }
        }
    }
}

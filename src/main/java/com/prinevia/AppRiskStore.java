/*
 * Caches AppRisk records per package at three levels: a static map shared by all instances, a
 * static EntryCache built with 100, and a serialized "<package>.lookup" file in the app's files
 * directory. The constructor takes the risk from the map first. If the map misses and the
 * EntryCache also lacks the package, it reads the file; if the EntryCache has the package, it
 * reads from there. save writes to the file and the map only for installed or APK_SUSPECTED
 * packages, and sends others to the EntryCache; delete clears all three levels.
 */
package com.prinevia;

import android.content.Context;

import com.prinevia.zdetection.api.v1.ThreatType;
import com.prinevia.zdetection.api.v1.apprisk.AppRisk;
import com.prinevia.zdetection.threats.ThreatUtil;
import com.prinevia.zdetection.utils.ApkUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import unnamed.StringUtils;

public class AppRiskStore {

    /**
     * Shared by every AppRiskStore and filled only with risks that were read from a lookup file or
     * saved along the durable path, keyed by package name.
     */
    public static final HashMap<String, AppRisk> riskCache = new HashMap<String, AppRisk>();
    /**
     * Also shared. It receives risks for packages that save did not write to disk, and the
     * constructor consults it only after riskCache misses.
     */
    public static final EntryCache lruCache = new EntryCache(100);
    public Context context;
    public final String packageName;
    public AppRisk risk;

    public AppRiskStore( Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;

        if (riskCache.containsKey(packageName)) {
            this.risk = riskCache.get(packageName);

        } else if (!lruCache.contains(packageName)) {

            AppRisk risk = null;
            if(getLookupFile().exists()) {
                getLookupFile().getPath();

                // Reached only when both caches miss and the file exists. A successful read is
                // cast to AppRiskInfo and put into riskCache below. Any exception deletes the
                // file, so later constructions skip the read.
                try (FileInputStream fis = context.openFileInput(this.packageName + ".lookup");
                     ObjectInputStream realFis = new ObjectInputStream(fis)) {


                    risk = (AppRiskInfo)realFis.readObject();
                    realFis.close();
                    fis.close();
                } catch (Exception e) {
                    String message = "\tException: " + e;
                    getLookupFile().delete();
                }

            }

            this.risk = risk;
            if (this.risk != null) {
                riskCache.put(packageName, risk);
            }
        } else {
            this.risk = (AppRisk) lruCache.get(packageName);
        }
    }

    public boolean delete() {

        boolean result = false;

        // remove runs first and always, so the map entry is dropped even when the file is absent.
        // In that case trash.delete() returns false, and the method reports false although the
        // cache did change.
        if (riskCache.remove(packageName) != null || getLookupFile().exists() ) {
            File trash = getLookupFile();
            result = trash.delete();

            trash.getPath();
        }


        if(lruCache.contains(packageName)) {
            lruCache.remove(packageName);
        }

        this.risk = null;

        return result;
    }

    public void save( AppRisk risk ) {

        // Installed packages and packages with an active APK_SUSPECTED threat take the durable
        // path: the file plus riskCache. All other packages go only to lruCache.
        if (ApkUtil.isPackageInstalled(risk.getPackageName()) || ThreatUtil.getActiveAppThreat(risk.getPackageName(), ThreatType.APK_SUSPECTED) != null ) {


            // An existing lookup file is left as is. A second save for the same package therefore
            // updates riskCache and this.risk, but the file keeps the first object written.
            if (!getLookupFile().exists()) {
                try (FileOutputStream fos = context.openFileOutput(this.packageName + ".lookup", Context.MODE_PRIVATE);
                     ObjectOutputStream realFos = new ObjectOutputStream(fos)) {
                    realFos.writeObject(risk);
                    realFos.close();
                    fos.close();
                } catch (Exception e) {
                    StringUtils.logError("\tException: ", e);
                    getLookupFile().delete();
                }
            }

            riskCache.put(packageName, risk);
            this.risk = risk;
        } else {
            // If touch returns false, put adds the entry. this.risk is not changed on this branch.
            if (!lruCache.touch((AppRiskInfo)risk) ) {
                lruCache.put( (AppRiskInfo)risk);
            }
        }
    }

    /**
     * Existence checks use this File, while reads and writes go through openFileInput and
     * openFileOutput with the bare name packageName + ".lookup", which Android resolves inside
     * getFilesDir().
     */
    public final File getLookupFile() {
        return new File(StringUtils.join(new StringBuilder().append(context.getFilesDir()).append("/"), packageName, ".lookup"));
    }


}

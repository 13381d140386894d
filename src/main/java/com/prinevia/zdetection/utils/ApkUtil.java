package com.prinevia.zdetection.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;

import com.prinevia.zdetection.internal.ZDetectionInternal;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Lookups of installed packages. The forms without a Context use the SDK's application context;
 * an unknown package, or no context, gives the "not installed" answer instead of throwing.
 */
public class ApkUtil {

    /**
     * Packages installed from these directories come with the system image.
     */
    public static final String[] SYSTEM_SOURCE_DIRS = {"/system/", "/vendor/", "/product/", "/system_ext/", "/odm/", "/apex/"};

    public static PackageManager getPackageManager() {
        Context context = ZDetectionInternal.getAppContext();
        return context != null ? context.getPackageManager() : null;
    }

    public static ApplicationInfo getApplicationInfo(String packageName) {
        try {
            return getPackageManager().getApplicationInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isPackageInstalled(String packageName) {
        return getApplicationInfo(packageName) != null;
    }

    /**
     * The app's label; the package name itself when the package is not installed.
     */
    public static String getApkLabel(String packageName) {
        ApplicationInfo info = getApplicationInfo(packageName);
        if (info == null) {
            return packageName;
        }
        return String.valueOf(getPackageManager().getApplicationLabel(info));
    }

    /**
     * The path of the package's APK, or "".
     */
    public static String getApkPath(String packageName) {
        ApplicationInfo info = getApplicationInfo(packageName);
        return info != null && info.sourceDir != null ? info.sourceDir : "";
    }

    /**
     * True for a file in the shared Download directory, however its storage path is written.
     */
    public static boolean isInDownloadDirectory(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        String downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        return path.startsWith(downloads + "/") || path.contains("/" + Environment.DIRECTORY_DOWNLOADS + "/");
    }

    /**
     * The package's first signing certificate as Signature.toCharsString gives it, or null.
     */
    public static String getSignature(Context context, String packageName) {
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            return signatures != null && signatures.length > 0 ? signatures[0].toCharsString() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The developer as the subject of the package's first signing certificate, or "".
     */
    public static String getPackageDetails(Context context, String packageName) {
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X509")
                    .generateCertificate(new ByteArrayInputStream(signatures[0].toByteArray()));
            return certificate.getSubjectX500Principal().getName();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * When the package was last installed or updated, in milliseconds; 0 when it is not installed.
     */
    public static long getLastUpdateTime(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.lastUpdateTime;
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * True for an APK that came with the system image.
     */
    public static boolean isExcludedSourceDir(String sourceDir) {
        if (sourceDir == null) {
            return false;
        }
        for (String dir : SYSTEM_SOURCE_DIRS) {
            if (sourceDir.startsWith(dir)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for a package that is not installed, is a system app or an update of one, or came with
     * the system image.
     */
    public static boolean isExcludedPackage(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            boolean system = (info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
            return system || isExcludedSourceDir(info.sourceDir);
        } catch (Exception e) {
            return true;
        }
    }
}

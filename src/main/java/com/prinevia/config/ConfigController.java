/*
 * Holds the SDK's configuration and license state in static fields. These are filled from an
 * encrypted config file, a legacy plain JSON file, or a license key. initConfig tries the bundled
 * asset first, then its copy in app storage, then the legacy file, and stops at the first source
 * that applies. A license key is Base64 text of an OpenSSL-style salted AES-CBC blob.
 * parseLicenseKey decrypts it to either JSON or a three-part JWT whose middle part is JSON, and
 * applyConfig copies the fields into the statics. setLicenseKey stores an accepted key in the
 * "configuration" preferences and passes the entitlements on; isFeatureEnabled tests feature bits
 * against the hex entitlement string.
 */
package com.prinevia.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.prinevia.LicenseKeyException;
import com.prinevia.zdetection.R;
import com.prinevia.zdetection.internal.ZDetectionInternal;
import com.prinevia.zdetection.utils.ZipsStatistics;
import com.prinevia.zips.ZIAPInterface;
import com.prinevia.zlog.ZLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringUtils;

public class ConfigController {
    /**
     * Password for deriving the config file key in decryptConfigStream; license keys use a
     * password obtained from ZIAPInterface instead.
     */
    private final static String key = "CONFIG_PASSWORD_PLACEHOLDER";

    /**
     * All state is static, so there is one configuration per process; each applyConfig call
     * overwrites it, and nothing here locks it.
     */
    public static String userName;
    public static String password;

    public static String tenantId;
    public static String mdmId;
    public static String ignoreLoginBefore;
    public static String deviceId;

    /**
     * Hex text that must start with "0x"; isFeatureEnabled parses the rest as base 16.
     */
    public static String entitlements;

    public static String licenseJwt;

    public static String acceptor;
    public static int appId;
    public static String activationId;

    /**
     * Set to true by setLicenseKey when parsing does not throw, and set to false by
     * clearLicenseKey or on failure.
     */
    public static boolean licensed = false;
    /**
     * Holds the flag passed to setLicenseKey; the Context overload passes true unless the new key
     * equals the stored one.
     */
    public static boolean force = false;


    public static void initConfig(Context context){
        boolean didReadConfig = false;

        // do/while(false) lets each successful source break out and skip the later ones, while
        // still reaching the log call after the loop.
        do {
            // check the config file on the assets
            try{
                List<String> assets = Arrays.asList(context.getAssets().list("zdetection"));
                if(assets.contains("config.json")){
                    InputStream is = context.getAssets().open("zdetection/config.json");
                    // decryptConfigStream closes its stream, so the asset is opened again to copy
                    // its still-encrypted bytes into app storage, where the next check looks for
                    // them.
                    if(decryptConfigStream(context,is)) {
                        // copy to the data directory!
                        try {
                            is = context.getAssets().open("zdetection/config.json");
                            // MODE_PRIVATE replaces any existing file of this name.
                            FileOutputStream fos = context.openFileOutput("zdetection_config.json",Context.MODE_PRIVATE);
                            try {
                                byte[] buf = new byte[4096];
                                int bytes;
                                while((bytes = is.read(buf)) != -1){
                                    fos.write(buf, 0, bytes);
                                }
                            } catch(Exception e){
                                // file error?
                            } finally {
                                try { is.close(); } catch(Exception ignored){}
                                try { fos.close(); } catch(Exception ignored){}
                            }
                        } catch(Exception e){
                            // a failed copy still counts as a read config
                        }
                        didReadConfig = true;
                        break;
                    }
                }
            } catch(Exception e){
                // file error?
            }
            // check the config from the data file, then the legacy config
            try {
                // Resolves the name inside the app's files directory, the same place
                // openFileOutput wrote to.
                File f = context.getFileStreamPath("zdetection_config.json");
                if(f.exists()){

                    InputStream is = new FileInputStream(f);
                    // If decryption fails, control falls through to the legacy file rather than
                    // stopping.
                    if(decryptConfigStream(context, is)) {
                        didReadConfig = true;
                        break;
                    }
                }

                // check for the legacy config
                File legacyFile = context.getFileStreamPath("config.json");
                if(legacyFile.exists()){
                    FileInputStream fis = new FileInputStream(legacyFile);
                    try {
                        // The legacy file is plain, unencrypted JSON, decoded with the platform
                        // default charset.
                        JSONObject jsonObject = new JSONObject(new String(readStream(fis)));

                        if(applyConfig(context,jsonObject)) {
                            didReadConfig = true;
                            break;
                        }
                    } catch(Exception e){
                        // this legacy config code is best-effort
                    } finally {
                        try { fis.close(); } catch (Exception ignored) {}
                    }
                }
            } catch(Exception e){
                // file error: stop without logging
                return;
            }
        } while(false);
        try {
            // Records whether any source applied; exceptions thrown by logging are ignored.
            ZLog.i("Config file","didReadConfig", didReadConfig+"");
        } catch(Exception ignored){}
    }

    /**
     * After this, getTenantId falls back to the resource string, getLicenseKey returns "", and
     * getLicenseJWT returns null.
     */
    public static void clearLicenseKey(Context context) {
        licensed = false;
        tenantId="";
        ConfigController.setAcceptor("");
        storeLicenseKey(context,"");
        licenseJwt = null;
    }
    
    public static String getAcceptor() {
        return acceptor;
    }

    public static String getLicenseJWT() {
        return licenseJwt;
    }

    public static String getLicenseKey(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("configuration", Context.MODE_PRIVATE);
        return prefs.getString("license","");
    }

    public static String getTenantId(Context context) {
        if(!TextUtils.isEmpty(tenantId)) {
            return tenantId;
        } else if(context != null){
            // An empty tenantId falls back to the tenant_id resource; with a null context the
            // result is "".
            return context.getString(R.string.tenant_id);
        } else
        return "";

    }

    public static boolean hasLicense() {
        return licensed;
    }

    public static boolean hasLogin() {
        // && binds tighter than ||, so this is true when both user name and password are
        // non-empty, or when activationId is non-null, even if it is empty.
        return (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password) || activationId != null);
    }

    public static boolean isFeatureEnabled(EntitlementFeature feature) {
        return isFeatureEnabled(feature.bitValue);
    }

    public static boolean isFeatureEnabled(BigInteger entitlement) {
        boolean featured = false;
        // With entitlements "0x5", a feature bit of 4 gives 5 & 4 = 4, which is enabled, and a bit
        // of 2 gives 5 & 2 = 0, which is disabled. A null value or one without the prefix means
        // disabled.
        if (entitlements != null && entitlements.substring(0,2).compareTo("0x") == 0) {
            BigInteger pkgEnt = new BigInteger(entitlements.substring(2, entitlements.length()), 16);
            String message = pkgEnt.toString(16) + ", " + entitlement.toString(16);
            BigInteger result = pkgEnt.and(entitlement);
            featured = result.compareTo(BigInteger.ZERO) != 0;
        }
        return featured;
    }

    public static boolean isForce(){
        return force;
    }
    public static boolean readSavedLicenseKey(Context context) {
        String key = getLicenseKey(context);
        if(!TextUtils.isEmpty(key)){
            try {
                // Any exception while parsing, including LicenseKeyException, turns into false.
                return parseLicenseKey(key.getBytes());
            } catch (Exception e) {
                // if it's a bad license key, it throws a basic exception
                return false;
            }
        } else {
            return false;
        }
    }

    public static void setAcceptor(String acceptor) {
        ConfigController.acceptor = acceptor;
    }

    public static void setDeviceId(String deviceId) {
        ConfigController.deviceId = deviceId;
    }

    public static boolean setLicenseKey(Context context,byte[] licenseKey) {
        boolean shouldUpdate = true;
        // A null or empty key clears everything: the AUTH_TOKEN is blanked, the acceptor is
        // emptied, the license is cleared, and the method returns true.
        String licenseKeyString = (licenseKey != null) ? new String(licenseKey) : "";
        if(TextUtils.isEmpty(licenseKeyString)){
            context.getSharedPreferences("zcloud",Context.MODE_PRIVATE).edit().putString("AUTH_TOKEN","").apply();
            ZDetectionInternal.setAcceptor("");
            clearLicenseKey(context);
            return true;
        }
        String current = getLicenseKey(context);
        // When the key equals the stored one, shouldUpdate stays false, so the auth token is kept
        // and force is recorded as false.
        if(!TextUtils.isEmpty(current) && current.compareTo(licenseKeyString) == 0){
            shouldUpdate = false;
        }

        // LicenseKeyException is unchecked, because it is thrown here without being declared, so a
        // failed key propagates out of this method instead of returning false.
        boolean result = setLicenseKey(licenseKey,shouldUpdate);
        if(result) {
            if (shouldUpdate) {
                context.getSharedPreferences("zcloud", Context.MODE_PRIVATE).edit().putString("AUTH_TOKEN", "").apply();
                String currentAcceptor =  ZipsStatistics.getStat("STAT_CURRENT_ACCEPTOR");
                // A reset happens only for a changed key whose acceptor differs from the non-empty
                // STAT_CURRENT_ACCEPTOR stat.
                if(!TextUtils.isEmpty(currentAcceptor) && !TextUtils.equals(currentAcceptor,acceptor)){
                    ZDetectionInternal.reset();
                }
            }

            storeLicenseKey(context, licenseKeyString);
            for (EntitlementFeature feature : EntitlementFeature.values()) {
                String ignored = StringUtils.builder("\tisFeatureEnabled(").append(feature.name()).append(",").append(feature.bitValue).append("): ").append(ConfigController.isFeatureEnabled(feature)).toString();

            }
            // Passes the entitlements that parsing just loaded on to ZDetectionInternal.
            ZDetectionInternal.setEntitlements(ConfigController.entitlements);
        }

        return result;
    }

    /**
     * licensed becomes true whenever parseLicenseKey returns without throwing, whatever it
     * returns. An IllegalArgumentException maps to LICENSE_DECRYPT_ERROR; every other exception,
     * including a LicenseKeyException from parsing, is rethrown as LICENSE_KEY_NO_JSON.
     */
    public static boolean setLicenseKey(byte[] licenseKey,boolean force) throws LicenseKeyException {
        try {
            boolean result = parseLicenseKey(licenseKey);
            ZDetectionInternal.setEntitlements(ConfigController.entitlements);
            licensed = true;
            ConfigController.force = force;
            return result;
        } catch(IllegalArgumentException e){
            licensed = false;
            throw new LicenseKeyException(LicenseKeyException.LicenseErrorCode.LICENSE_DECRYPT_ERROR);
        } catch(Exception e){
            licensed = false;
            throw new LicenseKeyException(LicenseKeyException.LicenseErrorCode.LICENSE_KEY_NO_JSON);
        }
    }

    public static void setMdmId(String mdmId) {
        ConfigController.mdmId = mdmId;
    }

    public static void setTenantId(String tenantId) {
        ConfigController.tenantId = tenantId;
    }

    public static void storeLicenseKey(Context context, String licenseKey) {
        SharedPreferences prefs = context.getSharedPreferences("configuration", Context.MODE_PRIVATE);
        prefs.edit().putString("license", licenseKey).apply();
    }

    public static boolean applyConfig(Context context, JSONObject jsonObject) {
        try {
            // optString with a null fallback means a missing key sets the field to null; the
            // previous value is not kept.
            userName = jsonObject.optString("user",null);
            password = jsonObject.optString("pass",null);
            String serviceUrl = jsonObject.optString("acceptor",null);
            // The acceptor is replaced only when the JSON holds a non-empty value; otherwise the
            // current one stays.
            if(!TextUtils.isEmpty(serviceUrl)){
                setAcceptor(jsonObject.optString("acceptor",null));
            }
            appId = jsonObject.optInt("appid",0);
            activationId = jsonObject.optString("activation_id",null);
            // When tenant_id is absent, the fallback is the current tenant, then the resource, or
            // "" when context is null, as it is from parseLicenseKey.
            setTenantId(jsonObject.optString("tenant_id",getTenantId(context)));
            ignoreLoginBefore = jsonObject.optString("ignore_login_before",null);
            entitlements = jsonObject.optString("entitlements",null);
            return true;
        } catch(Exception ignored){
            return false;
        }
    }

    public static boolean parseLicenseKey(byte[] key) throws JSONException {
        String decryptedKey = null;
        // The first attempt decodes with the URL-safe Base64 alphabet. Any exception switches to
        // the DEFAULT alphabet for a second and final attempt.
        int encryptionFlag = Base64.URL_SAFE;

        int attempts = 0;
        do {
            try {
                String password = ZIAPInterface.getConfigValueFromNative("ConfigController");
                byte[] decodedKey = Base64.decode(key, encryptionFlag);
                // This throw is caught by the catch below, so a short key only triggers the retry
                // and then the failure after the loop.
                if (decodedKey.length < 8) {
                    licensed = false;
                    throw new LicenseKeyException(LicenseKeyException.LicenseErrorCode.LICENSE_KEY_TOO_SMALL);
                }
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "BC");
                byte[] salt = new byte[8];
                // Byte layout: bytes 0–7 are not used here, bytes 8–15 are the salt, and the
                // ciphertext starts at byte 16. The key comes from the password and salt through
                // MD5-based PBE with 100 iterations.
                System.arraycopy(decodedKey, 8, salt, 0, 8);
                SecretKeyFactory factory = SecretKeyFactory.getInstance("PBEWITHMD5AND256BITAES-CBC-OPENSSL", "BC");
                PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray(), salt, 100);
                SecretKey secretKey = null;
                secretKey = factory.generateSecret(pbeKeySpec);
                cipher.init(Cipher.DECRYPT_MODE, secretKey);
                decodedKey = cipher.doFinal(decodedKey, 16, decodedKey.length - 16);

                decryptedKey = new String(decodedKey);

            } catch (Exception e) {
                ZLog.e(StringUtils.builder("parseLicenseKey: exception=").append(e.getMessage()).toString());
                decryptedKey = null;
                encryptionFlag = Base64.DEFAULT;
            }
            attempts++;
        } while(decryptedKey == null && attempts < 2);

        // If both attempts fail, this throws LICENSE_KEY_TOO_SMALL whatever the real cause was.
        if(decryptedKey == null)
            throw new LicenseKeyException(LicenseKeyException.LicenseErrorCode.LICENSE_KEY_TOO_SMALL);

        JSONObject jsonObject = null;
        // Cleared first, so only a key that decrypts to a JWT leaves it set.
        licenseJwt = null;
        try {
            jsonObject = new JSONObject(decryptedKey);
        } catch(JSONException e){
            // check if it's JWT
            String[] parts = decryptedKey.split("\\.");
            // A JWT needs exactly three dot-separated parts, and only the middle payload is
            // decoded and parsed. Any other count leaves jsonObject null, which leads to
            // LICENSE_KEY_INVALID_JWT.
            if (parts.length == 3) {
                jsonObject = new JSONObject((parts != null && parts.length == 3) ? new String(Base64.decode(parts[1], Base64.DEFAULT)) : null);
                // Keeps the key exactly as it was passed in, still encrypted and encoded, not the
                // decrypted token.
                licenseJwt = new String(key);
            }
        }

        if(jsonObject != null) {
            boolean applied = applyConfig(null, jsonObject);
            if(applied){
                licensed = false;
            } else {
                for (EntitlementFeature feature : EntitlementFeature.values()) {
                    String ignored = StringUtils.builder("\tisFeatureEnabled(").append(feature.name()).append(",").append(feature.bitValue).append("): ").append(ConfigController.isFeatureEnabled(feature)).toString();
                }
            }
            return applied;
        } else {
            throw new LicenseKeyException(LicenseKeyException.LicenseErrorCode.LICENSE_KEY_INVALID_JWT);
        }
    }

    public static byte[] readStream(InputStream fis) throws IOException {
        byte[] buffer = new byte[4096];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int bytes;
        // Reads until read returns -1; a read of zero bytes keeps the loop going.
        while((bytes = fis.read(buffer)) >= 0){
            bos.write(buffer, 0, bytes);
        }
        return bos.toByteArray();
    }

    /**
     * Uses the same salted layout as license keys, but with no Base64 step and the fixed password
     * field. Any failure, such as bad padding or text that is not JSON, returns false, and the
     * stream is closed in every case.
     */
    public static boolean decryptConfigStream(Context context, InputStream inputStream){
        boolean result = false;
        try {
            byte[] configData = readStream(inputStream);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "BC");
            byte[] salt = new byte[8];
            System.arraycopy(configData, 8, salt, 0, 8);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBEWITHMD5AND256BITAES-CBC-OPENSSL", "BC");
            PBEKeySpec pbeKeySpec = new PBEKeySpec(key.toCharArray(), salt, 100);
            SecretKey secretKey = factory.generateSecret(pbeKeySpec);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decrypted = cipher.doFinal(configData, 16, configData.length - 16);
            JSONObject jsonObject = new JSONObject(new String(decrypted));
            result = applyConfig(context,jsonObject);
        } catch(Exception e){
            // error decrypting
        } finally {
            try { inputStream.close(); } catch(Exception ignored){}
        }
        return result;
    }
}

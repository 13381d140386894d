/*
 * Plain holder for one privacy-check entry. It carries a name, a type, a status flag, a size and
 * an optional MalApp, and provides public string constants for category, check and status labels.
 */
package com.pelterel.dataguard.database;

public class PrivacyItem {

    /**
     * Category labels for apps, their permissions and attack findings; their values are written
     * without spaces, except App Permission.
     */
    public static final String Privacy_App = "App";
    public static final String Privacy_AppPermission = "App Permission";
    public static final String Privacy_Attack_App = "Attack_App";
    public static final String Privacy_Attack_WIFI = "Attack_WIFI";

    /**
     * Labels for network attacks, the currently attacking Wi-Fi, and reminders for the device,
     * Wi-Fi and web.
     */
    public static final String Privacy_Attack_Network = "Attack_Network";
    public static final String Privacy_Current_Attack_WIFI = "Current_Attack_WIFI";
    public static final String Privacy_Reminder_Device = "Reminder_Device";
    public static final String Privacy_Reminder_Wifi = "Reminder_Wifi";
    public static final String Privacy_Reminder_Web = "Reminder_Web";

    public static final String Privacy_Device = "Device";
    public static final String Privacy_Network = "Network";
    public static final String Privacy_Network_NOPassword = "NO_Password";
    /**
     * The _Name constants hold readable check names with spaces, unlike the underscore-style
     * category values above.
     */
    public static final String Privacy_Lockscreen_Name = "Lock Screen";
    public static final String Privacy_Dev_Name = "Developer Mode";
    public static final String Privacy_Screentimeout_Name = "Screen Timeout";
    public static final String Privacy_Fingerprint_Name = "Fingerprint";
    public static final String Privacy_USB_Name = "USB Debug Mode";
    /**
     * Status labels; Resolved is distinct from Safe, so a fixed issue can be told apart from one
     * that never occurred.
     */
    public static final String Privacy_Warning = "Warning";
    public static final String Privacy_Safe = "Safe";
    public static final String Privacy_Resolved = "Resolved";
    public static final String Privacy_UnSafe = "UnSafe";
    /**
     * Fields are public and also have getters and setters; both ways read and write the same
     * storage.
     */
    public String privacy_name;
    public String privacy_type;
    /**
     * The boolean getter uses the is prefix, isPrivacy_status, instead of get.
     */
    public boolean privacy_status;
    public int privacy_size;
    /**
     * Stays null unless setMalApp is called or the field is assigned directly.
     */
    public MalApp malApp;

    public MalApp getMalApp() {
        return malApp;
    }

    public String getPrivacy_name() {
        return privacy_name;
    }

    public int getPrivacy_size() {
        return privacy_size;
    }

    public String getPrivacy_type() {
        return privacy_type;
    }

    public boolean isPrivacy_status() {
        return privacy_status;
    }

    public void setMalApp(MalApp malApp) {
        this.malApp = malApp;
    }

    public void setPrivacy_name(String privacy_name) {
        this.privacy_name = privacy_name;
    }

    public void setPrivacy_size(int privacy_size) {
        this.privacy_size = privacy_size;
    }

    public void setPrivacy_status(boolean privacy_status) {
        this.privacy_status = privacy_status;
    }

    public void setPrivacy_type(String privacy_type) {
        this.privacy_type = privacy_type;
    }
}

// Stand-in for the Samsung Knox SDK class of this name (not available here). It answers as a device
// without Knox: nothing is supported, every policy call reports failure and changes nothing.
package com.samsung.android.knox.restriction;

public class PhoneRestrictionPolicy {

    public boolean setEmergencyCallOnly(boolean enable) {
        return false;
    }

    public boolean allowIncomingSms(boolean allow) {
        return false;
    }

    public boolean allowIncomingMms(boolean allow) {
        return false;
    }

    public boolean allowOutgoingSms(boolean allow) {
        return false;
    }

    public boolean allowOutgoingMms(boolean allow) {
        return false;
    }
}

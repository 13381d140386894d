// Stand-in for the Samsung Knox SDK class of this name (not available here). It answers as a device
// without Knox: nothing is supported, every policy call reports failure and changes nothing.
package com.samsung.android.knox.deviceinfo;

/**
 * The last SIM change Knox recorded; without Knox none is recorded, so its SIMs are null.
 */
public class SimChangeInfo {

    public static class SimInfo {
        public String operatorName;
        public String operator;
        public String countryIso;
        public String phoneNumber;
        public String serialNumber;
    }

    public int changeOperation;
    public long changeTime;
    public SimInfo currentSimInfo;
    public SimInfo previousSimInfo;
}

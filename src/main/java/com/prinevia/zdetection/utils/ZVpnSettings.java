/*
 * Holds DNS sinkhole rules and local VPN DNS entries and turns them into a JSON array of commands
 * for the VPN. When the constructor is asked to, it parses saved sinkhole settings into included
 * and excluded domain and address lists plus a default-block flag, and adds the hosts of two
 * server URLs to the excluded domains. appendRules and buildSettingsJson then emit blacklist,
 * whitelist, default-block and settings commands tagged with VpnCommand codes. Local VPN DNS
 * entries live in the custom_dns preferences as indexed keys, with a stored count that
 * saveLocalVpnEntry raises and deleteLocalVpnEntries clears.
 */
package com.prinevia.zdetection.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.prinevia.DetectionEngine;
import com.prinevia.zdetection.internal.ZDetectionInternal;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringUtils;

public class ZVpnSettings {
    /**
     * The included lists feed the blacklist command and the excluded lists the whitelist command
     * in appendRules.
     */
    public final List<String> includedDomains = new ArrayList<>();
    public final List<String> excludedDomains = new ArrayList<>();
    public final List<AddressRule> includedAddresses = new ArrayList<>();
    public final List<AddressRule> excludedAddresses = new ArrayList<>();
    /**
     * Set true by a default entry in either included list and false by one in either excluded
     * list; excluded lists are read after included ones, so an excluded default wins.
     */
    public boolean defaultBlock = false;

    public Context context;

    public ZVpnSettings(Context context) {
        this(context, false);
    }

    /**
     * Sinkhole settings are parsed only when showLogs is true; otherwise every rule list stays
     * empty and defaultBlock stays false.
     */
    public ZVpnSettings(Context context, boolean showLogs) {
        this.context = context;

        if (showLogs) {
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences("sinkhole_settings", Context.MODE_PRIVATE);
                long lastUpdate = sharedPreferences.getLong("update_time", 0);
                String sinkholeSettings = sharedPreferences.getString("SinkholeSettings", null);
                // A missing array, malformed entry or invalid address throws into the outer catch,
                // which logs it and keeps whatever rules were added before the failure.
                if (sinkholeSettings != null) {
                    JSONObject settingsObject = new JSONObject(sinkholeSettings);

                    final String ADDRESS = "Address";
                    final String MASK = "Mask";
                    final String DEFAULT = "default";
                    {
                        JSONArray includedAddressesJSON = settingsObject.getJSONArray("SinkholeIncludedAddresses");
                        for (int i = 0; i < includedAddressesJSON.length(); i++) {
                            JSONObject obj = includedAddressesJSON.getJSONObject(i);
                            String addr = obj.getString(ADDRESS);
                            if (!TextUtils.isEmpty(addr)) {
                                // A default entry is matched case-insensitively and sets the flag
                                // instead of becoming a rule; empty addresses are skipped.
                                if (addr.equalsIgnoreCase(DEFAULT)) {
                                    defaultBlock = true;
                                } else {
                                    String mask = obj.getString(MASK);
                                    // AddressRule parses both strings as dotted IPv4 values, so a
                                    // bad address or mask throws and stops the rest of the
                                    // parsing.
                                    includedAddresses.add(new AddressRule(addr, mask));
                                }
                            }
                        }

                        JSONArray includedDomainsJSON = settingsObject.getJSONArray("SinkholeIncludedDomains");
                        for (int i = 0; i < includedDomainsJSON.length(); i++) {
                            String domain = includedDomainsJSON.getString(i);
                            if (!TextUtils.isEmpty(domain)) {
                                if (domain.equalsIgnoreCase(DEFAULT)) {
                                    defaultBlock = true;
                                } else {
                                    includedDomains.add(domain);
                                }
                            }
                        }

                        JSONArray excludedAddressesJSON = settingsObject.getJSONArray("SinkholeExcludedAddresses");
                        for (int i = 0; i < excludedAddressesJSON.length(); i++) {
                            JSONObject obj = excludedAddressesJSON.getJSONObject(i);
                            String addr = obj.getString(ADDRESS);
                            if (!TextUtils.isEmpty(addr)) {
                                if (addr.equalsIgnoreCase(DEFAULT)) {
                                    defaultBlock = false;
                                } else {
                                    String mask = obj.getString(MASK);
                                    excludedAddresses.add(new AddressRule(addr, mask));
                                }
                            }
                        }

                        JSONArray excludedDomainsJSON = settingsObject.getJSONArray("SinkholeExcludedDomains");
                        for (int i = 0; i < excludedDomainsJSON.length(); i++) {
                            String domain = excludedDomainsJSON.getString(i);
                            if (!TextUtils.isEmpty(domain)) {
                                if (domain.equalsIgnoreCase(DEFAULT)) {
                                    defaultBlock = false;
                                } else {
                                    excludedDomains.add(domain);
                                }
                            }
                        }
                        // The hosts of the acceptor URL and the threat-response server URL are
                        // appended to the excluded domains, so they go into the whitelist command;
                        // empty URLs are skipped.
                        String[] whitelistedURls = new String[] {ZDetectionInternal.getAcceptor(this.context), ZDetectionInternal.getThreatResponseManager().serverUrl};

                        for (String whiteListURL: whitelistedURls)
                        {
                            if (TextUtils.isEmpty(whiteListURL)) continue;
                            URI uri = new URI(whiteListURL);
                            uri.getHost();
                            excludedDomains.add(uri.getHost());
                        }
                    }
                }
            } catch (Exception e) {
                StringUtils.logError("\tException initializing zVpnSettings: ", e);
            }
        }

        getCustomDnsPrefs();
    }

    /**
     * Adds the host of the given URL to the whitelist-domains set stored through ZipsStatistics,
     * creating the set when none is stored; inputs shorter than two characters, URLs without a
     * host and any exception are ignored.
     */
    public static void addWhitelistedPrineviaUrl(String s)
    {
        try {
            if (s != null && s.length() >= 2){
                String host = URI.create(s).getHost();

                if (host == null) {
                    return;
                }

                Set<String> set = ZipsStatistics.getSetStat("STAT_PHISHING_PRINEVIA_WHITELIST_DOMAINS");
                if(set == null){
                    set = new HashSet<>();
                }

                set.add(host);
                ZipsStatistics.setStat("STAT_PHISHING_PRINEVIA_WHITELIST_DOMAINS", set);
            }
        } catch (Exception e) {
        }
    }


    /**
     * The count must be read before its key is removed, because it bounds the loop; every field of
     * indices 0 to count minus one is removed, then the count itself.
     */
    public void deleteLocalVpnEntries(){
        SharedPreferences dnsPrefs = getCustomDnsPrefs();

        int entryCount = getLocalVpnKeyCount();

        for (int i = 0; i < entryCount; i++){
            dnsPrefs.edit()
                    .remove("STAT_LOCAL_VPN_" + i + "_KEY")
                    .remove("STAT_LOCAL_VPN_" + i + "_DNS_1")
                    .remove("STAT_LOCAL_VPN_" + i + "_DNS_2")
                    .remove("STAT_LOCAL_VPN_" + i + "_IS_WIFI_ENTRY")
                    .remove("STAT_LOCAL_VPN_" + i + "_IS_SIM_ENTRY")
                    .remove("STAT_LOCAL_VPN_" + i + "_IS_DEFAULT_ENTRY")
                    .remove("STAT_LOCAL_VPN_" + i + "_DNS_SECURITY")
                    .apply();
        }

        dnsPrefs.edit().remove("STAT_LOCAL_VPN_KEY_COUNT").apply();
    }


    /**
     * Returns up to two servers, DNS_1 before DNS_2; empty or missing values are left out, so an
     * entry with only DNS_2 set yields a one-element list.
     */
    public List<String> getLocalVpnDns(int index){
        ArrayList<String> dnsList = new ArrayList<>();

        String dns1 = getCustomDnsPrefs().getString("STAT_LOCAL_VPN_" + index + "_DNS_1", "");

        if(!TextUtils.isEmpty(dns1)){
            dnsList.add(dns1);
        }

        String dns2 = getCustomDnsPrefs().getString("STAT_LOCAL_VPN_" + index + "_DNS_2", "");

        if(!TextUtils.isEmpty(dns2)){
            dnsList.add(dns2);
        }
        Arrays.toString(dnsList.toArray());
        return dnsList;
    }

    public String getLocalVpnDnsKey(int index){
        return getCustomDnsPrefs().getString("STAT_LOCAL_VPN_" + index + "_KEY", "");
    }

    /**
     * Holds one past the highest index saved rather than the number of saved entries, and 0 when
     * nothing is stored.
     */
    public int getLocalVpnKeyCount(){
        return getCustomDnsPrefs()
                .getInt("STAT_LOCAL_VPN_KEY_COUNT",0);
    }

    public boolean isLocalVpnDnsDefault(int index){
        return getCustomDnsPrefs().getBoolean("STAT_LOCAL_VPN_" + index + "_IS_DEFAULT_ENTRY", false);
    }

    public boolean isWifiVpnDnsEntry(int index){
        try
        {
            return getCustomDnsPrefs().getBoolean("STAT_LOCAL_VPN_" + index + "_IS_WIFI_ENTRY" , false);
        }
        catch (Exception ex)
        { }
        return false;
    }

    /**
     * Writes every field for one index in a single apply; the count is handled afterwards.
     */
    public void saveLocalVpnEntry(int index, String key ,String dns1, String dns2, boolean isDefault, boolean isWifiVpn, boolean isSimVpn, boolean isDnsSecurity){
        SharedPreferences dnsPrefs = getCustomDnsPrefs();

        dnsPrefs.edit()
                .putString("STAT_LOCAL_VPN_" + index + "_KEY", key)
                .putString("STAT_LOCAL_VPN_" + index + "_DNS_1", dns1)
                .putString("STAT_LOCAL_VPN_" + index + "_DNS_2", dns2)
                .putBoolean("STAT_LOCAL_VPN_" + index + "_IS_WIFI_ENTRY", isWifiVpn)
                .putBoolean("STAT_LOCAL_VPN_" + index + "_IS_SIM_ENTRY", isSimVpn)
                .putBoolean("STAT_LOCAL_VPN_" + index + "_IS_DEFAULT_ENTRY", isDefault)
                .putBoolean("STAT_LOCAL_VPN_" + index + "_DNS_SECURITY", isDnsSecurity)
                .apply();

        int maxIndex = getLocalVpnKeyCount();

        // The count only grows: saving index 4 into an empty store sets it to 5, leaving indices 0
        // to 3 unset, while re-saving index 2 afterwards leaves it at 5.
        if(index + 1 > maxIndex){
            dnsPrefs.edit().putInt("STAT_LOCAL_VPN_KEY_COUNT", index + 1).apply();
        }
    }

    /**
     * Looked up on each call; every local VPN entry accessor goes through it, so context must be
     * non-null.
     */
    public SharedPreferences getCustomDnsPrefs(){
        return context.getSharedPreferences("custom_dns", Context.MODE_PRIVATE);
    }

    /**
     * The code of each command is the Type value written into the command JSON objects, so
     * changing a number changes what is sent.
     */
    public enum VpnCommand {
        PAUSE(1),
        RESUME(2),
        ADD_BLACKLIST(3),
        ADD_WHITELIST(4),
        GET_STATS(5),
        SET_DEFAULT_BLOCK(6),
        COPY_PCAP(7),
        GET_SESSIONS(8),
        CLEAR_LISTS(9),
        BLOCK_COUNTRY(10),
        ALLOW_COUNTRY(11),
        BLOCK_APP(12),
        ALLOW_APP(13),
        PHISHING_CHECK_RESULT(14),
        SHUTDOWN(15),
        SETTINGS(16),
        RELOAD_CONFIG(17),
        ADD_TUNNEL_BYPASS(18),
        WIFI_CHANGE(19),
        UPDATE_DNS_SETTING(20),
        RESET_VPN_LOGIN(21),
        TEST_ALLOWED_URL(22)
        ;

        public final int code;

        VpnCommand(int code) {
            this.code = code;
        }
    }

    /**
     * Keeps the address and mask as the original strings; construction only checks that both
     * parse.
     */
    public static class AddressRule {
        public final String address;
        public final String mask;

        public AddressRule(String address, String mask) {
            this.address = address;
            this.mask = mask;
            // Validates the dotted IPv4 format; malformed input throws
            ipToLong(address);
            ipToLong(mask);
        }

        @Override
        public String toString() {
            return "address=" + address + "/" + mask;
        }

        public final long ipToLong(String ip) {
            long result = 0;
            String[] atoms = ip.split("\\.");

            for (int i = 3; i >= 0; i--) {
                result |= (Long.parseLong(atoms[3 - i]) << (i * 8));
            }

            return result;
        }
    }

    /**
     * With enableZProtect, adds a blacklist command when either included list is non-empty, a
     * whitelist command when either excluded list is non-empty, then a default-block command
     * carrying defaultBlock; without it, only a default-block command set to false is added.
     */
    public final void appendRules(JSONArray commands, boolean enableZProtect) throws JSONException {
        if (enableZProtect)
        {
            if (!includedDomains.isEmpty() || !includedAddresses.isEmpty()) {
                JSONObject blackListEntry = new JSONObject();
                blackListEntry.put("Type", VpnCommand.ADD_BLACKLIST.code);
                // Domains go out as a JSON string array and each address rule as an object with ip
                // and mask fields.
                blackListEntry.put("Domains", new JSONArray(includedDomains));

                JSONArray ips = new JSONArray();
                for (AddressRule addr : includedAddresses) {
                    JSONObject ipSource = new JSONObject();
                    ipSource.put("ip", addr.address);
                    ipSource.put("mask", addr.mask);
                    ips.put(ipSource);
                }
                blackListEntry.put("Ips", ips);
                commands.put(blackListEntry);
            }

            if (!excludedDomains.isEmpty() || !excludedAddresses.isEmpty())
            {
                JSONObject whitelistEntry = new JSONObject();

                whitelistEntry.put("Type", VpnCommand.ADD_WHITELIST.code);
                whitelistEntry.put("Domains", new JSONArray(excludedDomains));

                JSONArray ips = new JSONArray();
                for (AddressRule addr : excludedAddresses) {
                    JSONObject ipSource = new JSONObject();
                    ipSource.put("ip", addr.address);
                    ipSource.put("mask", addr.mask);
                    ips.put(ipSource);
                }
                whitelistEntry.put("Ips", ips);
                commands.put(whitelistEntry);
            }
            JSONObject defaultBlockEntry = new JSONObject();
            defaultBlockEntry.put("Type", VpnCommand.SET_DEFAULT_BLOCK.code);
            defaultBlockEntry.put("DefaultBlock", defaultBlock);
            commands.put(defaultBlockEntry);
        }
        else
        {
            JSONObject defaultBlockEntry = new JSONObject();
            defaultBlockEntry.put("Type", VpnCommand.SET_DEFAULT_BLOCK.code);
            defaultBlockEntry.put("DefaultBlock", false);
            commands.put(defaultBlockEntry);
        }
    }

    /**
     * Rule commands come first in the array and one SETTINGS object last; phishing switches and
     * the threshold come from ZipsStatistics, the remaining values from the arguments.
     */
    public JSONArray buildSettingsJson(boolean enableZProtect, boolean tunnelUnsecureTraffic, boolean enablePhishing, boolean enableContentFiltering, boolean forceClear) throws JSONException
    {
        JSONArray commands = new JSONArray();
        JSONObject settingsEntry = new JSONObject();

        // Content filtering takes precedence: when both are requested, phishing is sent as
        // disabled.
        if(enableContentFiltering && enablePhishing){
            enablePhishing = false;
        }

            settingsEntry.put("Type", VpnCommand.SETTINGS.code);
        settingsEntry.put("RemoteInspection", ZipsStatistics.getBooleanStat("STAT_PHISHING_REMOTE_INSPECTION",false));
        settingsEntry.put("ActionBlock", ZipsStatistics.getBooleanStat("STAT_PHISHING_ACTION_BLOCK",false));
        settingsEntry.put("ZPhishClassifierEnabled", ZipsStatistics.getBooleanStat("STAT_PHISHING_CLASSIFIER_ENABLED", false));
        settingsEntry.put("ZPhishClassifierThreshold",  ZipsStatistics.getFloatStat("STAT_PHISHING_THRESHOLD", 75.0f));

        settingsEntry.put("AuthToken", "" + DetectionEngine.h().a(ZDetectionInternal.getAppContext()));

        settingsEntry.put("ClearPermanentList", forceClear);

        // When the ZProtect config stat is on, rules follow the stored sinkhole-enabled stat
        // instead of enableZProtect, tunneling is forced off and an empty category object is sent.
        if (ZipsStatistics.getBooleanStat("STAT_ZPROTECT_CONFIG_ENABLED", false))
        {
            appendRules(commands, ZipsStatistics.getBooleanStat("STAT_ZPROTECT_SINKHOLE_ENABLED", false));
            settingsEntry.put("TunnelUnsecureTraffic", false); // Unsecure traffic not tunneled in ZProtect
            settingsEntry.put("EnablePhishing", enablePhishing);
            settingsEntry.put("ContentFiltering", enableContentFiltering);
            settingsEntry.put("ContentFilterCategories", new JSONObject());
        }
        else {
            JSONObject categories;
            try{
                // Categories come from a stored JSON blob; a parse failure falls back to an empty
                // object.
                String temp = ZipsStatistics.getStat("com.prinevia.zdetection.content_filter_categories");
                categories = new JSONObject(temp).getJSONObject("content_filter_categories");
            } catch (JSONException e) {
                String s = e.toString();
                categories = new JSONObject();
            }

            appendRules(commands, enableZProtect);
            settingsEntry.put("EnablePhishing", enablePhishing);
            settingsEntry.put("ContentFiltering", enableContentFiltering);
            settingsEntry.put("TunnelUnsecureTraffic", tunnelUnsecureTraffic);
            settingsEntry.put("ContentFilterCategories", categories);

        }

        // Appended after any rule commands, so the settings entry is always the last element of
        // the returned array.
        commands.put(settingsEntry);

        return commands;
    }
}

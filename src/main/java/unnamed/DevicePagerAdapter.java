/*
 * Supplies the fragment for each page of a FragmentStatePagerAdapter. Each fragment is created on
 * the first request that needs it, then kept in a field so later calls return the same instance.
 * The page count is the size of the titles list: position 0 depends on the mode flags, positions 1
 * to 4 are fixed, and any other position yields null. Setting needsRefresh makes the next
 * getItemPosition call report a change, and refreshFragment calls into cached fragments directly.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelterel.dataguard.fragments.DGAppFragment;
import com.pelterel.dataguard.fragments.DGAppSafetyFragment;
import com.pelterel.dataguard.fragments.DGDeviceFragment;
import com.pelterel.dataguard.fragments.DGMoreFragment;
import com.pelterel.dataguard.fragments.DGNewDeviceFragment;
import com.pelterel.dataguard.fragments.DGSettingFragment;
import com.pelterel.dataguard.fragments.DGWebFragment;
import com.pelterel.dataguard.fragments.DGWifFiFragment;

import java.util.ArrayList;

public class DevicePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Each fragment field starts null and is filled lazily by getItem, so refreshFragment can only
     * reach pages that have already been shown.
     */
    public Fragment deviceFragment;

    public Fragment settingFragment;

    public Fragment moreFragment;

    public Fragment overviewFragment;

    public Fragment moreFragment2;

    public Fragment appFragment;

    public Fragment newDeviceFragment;

    public Fragment webFragment;

    public Fragment wifiFragment;

    public Fragment appSafetyFragment;

    /**
     * One-shot flag: getItemPosition clears it on its first read.
     */
    public boolean needsRefresh = false;

    /**
     * When false, position 0 always shows the device fragment and the five enable flags below are
     * ignored.
     */
    public boolean extendedMode = false;

    public boolean webEnabled = false;

    public boolean wifiEnabled = false;

    public boolean newDeviceEnabled = false;

    public boolean appEnabled = false;

    public boolean appSafetyEnabled = false;

    /**
     * Set when a page shows the host's back-to-home button (DGAppFragment's installed-apps page).
     */
    public boolean backHomeShown = false;

    /**
     * Its size sets getCount, so any title past the fifth maps to a position where getItem returns
     * null.
     */
    public ArrayList<String> titles;

    public DevicePagerAdapter(FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            if (extendedMode) {
                // The flags are tested in a fixed order, and the first true one wins; for example,
                // wifiEnabled and appEnabled both true give the Wi-Fi fragment.
                if (webEnabled) {
                    if (webFragment == null) {
                        webFragment = new DGWebFragment();
                    }
                    return webFragment;
                } else if (wifiEnabled) {
                    if (wifiFragment == null) {
                        wifiFragment = new DGWifFiFragment();
                    }
                    return wifiFragment;
                } else if (appEnabled) {
                    if (appFragment == null) {
                        appFragment = new DGAppFragment();
                    }
                    return appFragment;
                } else if (appSafetyEnabled) {
                    if (appSafetyFragment == null) {
                        appSafetyFragment = new DGAppSafetyFragment();
                    }
                    return appSafetyFragment;
                } else if (newDeviceEnabled) {
                    if (newDeviceFragment == null) {
                        newDeviceFragment = new DGNewDeviceFragment();
                    }
                    return newDeviceFragment;
                } else {
                    // refreshData runs on every request for the device page, including when the
                    // cached instance is reused.
                    if (deviceFragment == null) {
                        deviceFragment = new DGDeviceFragment();
                    }
                    ((DGDeviceFragment) deviceFragment).refreshData();
                    return deviceFragment;
                }
            } else {
                if (deviceFragment == null) {
                    deviceFragment = new DGDeviceFragment();
                }
                ((DGDeviceFragment) deviceFragment).refreshData();
                return deviceFragment;
            }
        } else if (position == 1) {
            if (overviewFragment == null) {
                overviewFragment = new OverviewFragment();
            }
            return overviewFragment;
        } else if (position == 2) {
            if (moreFragment == null) {
                moreFragment = new DGMoreFragment();
            }
            return moreFragment;
        } else if (position == 3) {
            if (settingFragment == null) {
                settingFragment = new DGSettingFragment();
            }
            return settingFragment;
        } else if (position == 4) {
            if (moreFragment2 == null) {
                // This is a second DGMoreFragment, separate from moreFragment at position 2.
                moreFragment2 = new DGMoreFragment();
            }
            return moreFragment2;
        } else {
            return null;
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (needsRefresh) {
            // Because the flag is cleared here, only the first page queried after it is set is
            // reported as POSITION_NONE and recreated; later queries see POSITION_UNCHANGED.
            needsRefresh = false;
            return POSITION_NONE;
        } else {
            return POSITION_UNCHANGED;
        }
    }

    /**
     * Asks the already created fragment at the given position to refresh itself.
     */
    public void refreshFragment(int position) {
        // Only positions 0 and 3 do anything, and only if their fragment already exists; every
        // other position is ignored.
        if (position == 0) {
            if (deviceFragment != null) {
                ((DGDeviceFragment) deviceFragment).setRefreshing(true);
            }
        } else if (position == 3) {
            if (settingFragment != null) {
                ((DGSettingFragment) settingFragment).refreshSwitches();
            }
        }
    }
}

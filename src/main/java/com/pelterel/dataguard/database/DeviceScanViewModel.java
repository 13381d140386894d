/*
 * Gives the UI the repository's shared LiveData list of device scans and forwards inserts to it,
 * where they run in the background. As an AndroidViewModel it is kept across configuration
 * changes, so the repository is not rebuilt.
 */
package com.pelterel.dataguard.database;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

/*
Holds the device scan list for the UI in a lifecycle conscious way.
 */
public class DeviceScanViewModel extends AndroidViewModel {
    private DeviceScanRepository mRepository;
    private LiveData<List<DeviceScan>> mAllDeviceScans;

    public DeviceScanViewModel(Application application) {
        super(application);
        mRepository = new DeviceScanRepository(application);
        mAllDeviceScans = mRepository.getAllDeviceScan();
    }

    public LiveData<List<DeviceScan>> getAllDeviceScan() {
        return mAllDeviceScans;
    }

    public void insert(DeviceScan word) {
        mRepository.insert(word);
    }
}

/*
 * Keeps the repository and its live scan list for UI observers so they survive configuration
 * changes, and forwards inserts to the repository's background write.
 */
package com.pelterel.dataguard.database;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

public class NetworkScanViewModel extends AndroidViewModel {

    private NetworkScanRepository mRepository;
    private LiveData<List<NetworkScan>> mAllNetworkScans;

    public NetworkScanViewModel(Application application) {
        super(application);
        mRepository = new NetworkScanRepository(application);
        mAllNetworkScans = mRepository.getAllNetworkScan();
    }

    public LiveData<List<NetworkScan>> getAllNetworkScan() {
        return mAllNetworkScans;
    }

    public void insert(NetworkScan networkScan) {
        mRepository.insert(networkScan);
    }
}

/*
 * A view model that forwards delete and insert to the repository and keeps the repository's live
 * list, fetched once at construction, so the same LiveData instance is returned on every call.
 */
package com.pelterel.dataguard.database;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

public class ScanUrlNumberRecordViewModel extends AndroidViewModel {
    private LiveData<List<ScanUrlNumberRecord>> mAllMalApps;
    private ScanUrlNumberRecordRepository mRepository;

    public ScanUrlNumberRecordViewModel(Application application) {
        super(application);
        this.mRepository = new ScanUrlNumberRecordRepository(application);
        // The list is fetched once here; the getter below returns this same instance each time.
        this.mAllMalApps = this.mRepository.getAllScanUrlNumberRecord();
    }

    public void delete(ScanUrlNumberRecord entity) {
        this.mRepository.delete(entity);
    }

    public LiveData<List<ScanUrlNumberRecord>> getAllScanUrlNumberRecord() {
        return this.mAllMalApps;
    }

    public void insert(ScanUrlNumberRecord entity) {
        this.mRepository.insert(entity);
    }
}

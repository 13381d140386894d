/*
 * Exposes phishing-block records to the UI as an AndroidViewModel. It builds its own repository
 * from the application, forwards insert and delete calls to it, and keeps the repository's live
 * list so observers can attach to it.
 */
package com.pelterel.dataguard.database;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

public class PhishingBlockRecordViewModel extends AndroidViewModel {
    private PhishingBlockRecordRepository mRepository;
    /**
     * Holds the repository's shared live list of phishing-block records, fetched once in the
     * constructor.
     */
    private LiveData<List<PhishingBlockRecord>> mAllMalApps;

    public PhishingBlockRecordViewModel(Application application) {
        super(application);
        mRepository = new PhishingBlockRecordRepository(application);
        mAllMalApps = mRepository.getAllPhishingBlockRecord();

    }

    public void delete(PhishingBlockRecord mPhishingBlockRecord) {
        mRepository.delete(mPhishingBlockRecord);
    }

    public LiveData<List<PhishingBlockRecord>> getAllPhishingBlockRecord() {
        return mAllMalApps;
    }

    public void insert(PhishingBlockRecord mPhishingBlockRecord) {
        mRepository.insert(mPhishingBlockRecord);
    }
}

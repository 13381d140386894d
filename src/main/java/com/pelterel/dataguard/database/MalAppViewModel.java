/*
 * Creates one MalAppRepository per ViewModel and exposes its two LiveData lists, of status 1 and
 * status 0 rows, along with insert. Observers keep the same lists across configuration changes,
 * and the repository does the database work in the background.
 */
package com.pelterel.dataguard.database;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

public class MalAppViewModel extends AndroidViewModel {

    private MalAppRepository mRepository;

    private LiveData<List<MalApp>> mAllMalApps;
    private LiveData<List<MalApp>> mAllResolvedMalApps;

    public MalAppViewModel (Application application) {
        super(application);
        mRepository = new MalAppRepository(application);
        mAllMalApps = mRepository.getAllMalApp();
        mAllResolvedMalApps = mRepository.getAllResolvedMalApp();
    }

    public LiveData<List<MalApp>> getAllMalApp() { return mAllMalApps;}

    public LiveData<List<MalApp>> getAllResolvedMalApp() { return mAllResolvedMalApps;}

    public void insert(MalApp malapp) { mRepository.insert(malapp); }
}

/*
 * Keeps the blacklist and whitelist LiveData for screens across configuration changes and forwards
 * writes to a repository it creates from the Application.
 */
package com.pelterel.dataguard.database;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

public class BlacklistURLViewModel extends AndroidViewModel
{
    private BlacklistURLRepository mRepository;

    private LiveData<List<BlacklistURL>> mBlackList;
    private LiveData<List<BlacklistURL>> mWhiteList;

    /**
     * Each ViewModel builds its own repository, but all of them share the single database instance
     * from DBHelper.
     */
    public BlacklistURLViewModel(Application application) {
        super(application);
        mRepository = new BlacklistURLRepository(application);
        mBlackList = mRepository.getAllBlacklistURL();
        mWhiteList = mRepository.getAllWhitelistURL();
    }

    public LiveData<List<BlacklistURL>> getAllBlacklistURL() { return mBlackList; }
    public LiveData<List<BlacklistURL>> getAllWhitelistURL() { return mWhiteList; }
    /**
     * Both return at once; the write runs on a background AsyncTask.
     */
    public void insert(BlacklistURL blacklistURL) { mRepository.insert(blacklistURL); }
    public void delete(BlacklistURL blacklistURL) { mRepository.delete(blacklistURL); }
}

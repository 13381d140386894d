/*
 * Gives the UI one access point to blacklist_table. It fetches the blacklist and whitelist
 * LiveData once from the shared database and runs inserts and deletes on AsyncTasks. After each
 * successful write it broadcasts an app-scoped reload action so other components can refresh,
 * while the LiveData lists refresh on their own through Room's invalidation tracking.
 */
package com.pelterel.dataguard.database;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.pelterel.dataguard.AppApplication;

import java.util.List;

public class BlacklistURLRepository
{
    private BlacklistURLDao mBlacklistURLDao;
    private LiveData<List<BlacklistURL>> mAllBlacklistURL;
    private LiveData<List<BlacklistURL>> mAllWhitelistURL;
    /**
     * Both LiveData objects are created here and returned unchanged by the getters, so every
     * caller observes the same instances.
     */
    public BlacklistURLRepository(Application application)
    {
        DBHelper db = DBHelper.getDatabase(application);
        mBlacklistURLDao = db.blacklistURLDao();
        mAllBlacklistURL = mBlacklistURLDao.getBlackListLive();
        mAllWhitelistURL = mBlacklistURLDao.getWhiteListLive();
    }

    public LiveData<List<BlacklistURL>> getAllBlacklistURL()
    {
        return mAllBlacklistURL;
    }
    public LiveData<List<BlacklistURL>> getAllWhitelistURL()
    {
        return mAllWhitelistURL;
    }

    /**
     * Returns immediately; the write happens on a background thread and its outcome is not
     * reported to the caller.
     */
    public void insert(BlacklistURL blacklistURL)
    {
        new insertAsyncTask(mBlacklistURLDao).execute(blacklistURL);
    }

    public void delete(BlacklistURL blacklistURL)
    {
        new delAsyncTask(mBlacklistURLDao).execute(blacklistURL);
    }

    public static class insertAsyncTask extends AsyncTask<BlacklistURL, Void, Void> {

        private BlacklistURLDao mAsyncTaskDao;

        public insertAsyncTask(BlacklistURLDao dao)
        {
            mAsyncTaskDao = dao;
        }

        /**
         * Only params[0] is written. The broadcast is sent only after the insert returns, so a
         * failure such as a duplicate id is logged and no reload is announced.
         */
        @Override
        public Void doInBackground(final BlacklistURL... params)
        {
            try
            {
                mAsyncTaskDao.insert(params[0]);
                Intent intent = new Intent(AppApplication.instance.getPackageName()+".BlacklistURL_UPDATE_RELOAD");
                AppApplication.instance.sendBroadcast(intent);
            }
            catch (Exception e)
            {
                Log.e("BlacklistURLRepository", "Failed to insert URL entry", e);
            }
            return null;
        }
    }

    public static class delAsyncTask extends AsyncTask<BlacklistURL, Void, Void> {

        private BlacklistURLDao mAsyncTaskDao;

        public delAsyncTask(BlacklistURLDao dao)
        {
            mAsyncTaskDao = dao;
        }
        @Override
        public Void doInBackground(final BlacklistURL... params)
        {
            try
            {
                // Same flow as insert: if the delete throws, no broadcast is sent.
                mAsyncTaskDao.delete(params[0]);
                Intent intent = new Intent(AppApplication.instance.getPackageName()+".BlacklistURL_UPDATE_RELOAD");
                AppApplication.instance.sendBroadcast(intent);
            }
            catch (Exception e)
            {
            }
            return null;
        }
    }
}

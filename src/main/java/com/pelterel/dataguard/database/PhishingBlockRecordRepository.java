/*
 * Gives callers simple phishing-block record operations. Inserts and deletes run on AsyncTask
 * background threads, while one LiveData list, created in the constructor, is returned to every
 * caller.
 */
package com.pelterel.dataguard.database;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import java.util.List;

public class PhishingBlockRecordRepository {
    private PhishingBlockRecordDao mPhishingBlockRecordDao;
    private LiveData<List<PhishingBlockRecord>> mAllPhishingBlockRecord;

    public PhishingBlockRecordRepository(Application application) {
        mPhishingBlockRecordDao = DBHelper.getDatabase(application).phishingBlockRecordDao();
        // The live query is built once here, so each call to getAllPhishingBlockRecord returns the
        // same observable object.
        mAllPhishingBlockRecord = mPhishingBlockRecordDao.getAllPhishingBlockRecordLive();
    }

    public void delete(PhishingBlockRecord mPhishingBlockRecord) {
        // A new task is created on each call, because an AsyncTask can execute only once.
        new delAsyncTask(mPhishingBlockRecordDao).execute(mPhishingBlockRecord);
    }

    public LiveData<List<PhishingBlockRecord>> getAllPhishingBlockRecord() {
        return mAllPhishingBlockRecord;
    }
    public void insert(PhishingBlockRecord mPhishingBlockRecord) {
        new insertAsyncTask(mPhishingBlockRecordDao).execute(mPhishingBlockRecord);
    }

    public static class delAsyncTask extends AsyncTask<PhishingBlockRecord, Void, Void> {

        private PhishingBlockRecordDao mAsyncTaskDao;

        public delAsyncTask(PhishingBlockRecordDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        public Void doInBackground(final PhishingBlockRecord... params) {
            try {
                // Only params[0] is used; any further records passed to execute are ignored.
                mAsyncTaskDao.delete(params[0]);
            } catch (Exception e) {

            }
            return null;
        }
    }

    public static class insertAsyncTask extends AsyncTask<PhishingBlockRecord, Void, Void> {

        private PhishingBlockRecordDao mAsyncTaskDao;

        public insertAsyncTask(PhishingBlockRecordDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        public Void doInBackground(final PhishingBlockRecord... params) {
            try {
                // Only the first record is inserted, using the DAO's transactional insert.
                mAsyncTaskDao.insert(params[0]);
            } catch (Exception e) {

            }
            return null;
        }
    }
}

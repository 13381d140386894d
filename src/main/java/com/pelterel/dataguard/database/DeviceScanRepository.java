/*
 * Hands the DAO to the UI layer. The DAO comes from `DBHelper.getDatabase`, and the live scan list
 * is created once in the constructor, so every caller of `getAllDeviceScan` gets that same
 * LiveData. Inserts run on an AsyncTask so the database write stays off the calling thread.
 */
package com.pelterel.dataguard.database;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import java.util.List;

import unnamed.AppConstants;

/*
Repositories are classes that abstract access to multiple data sources.
 */
public class DeviceScanRepository {

    private DeviceScanDao mDeviceScanDao;
    private LiveData<List<DeviceScan>> mAllDeviceScan;

    public DeviceScanRepository(Application application) {
        DBHelper db = DBHelper.getDatabase(application);
        mDeviceScanDao = db.deviceScanDao();
        mAllDeviceScan = mDeviceScanDao.getAllDeviceScanLive();
    }

    public LiveData<List<DeviceScan>> getAllDeviceScan() {
        return mAllDeviceScan;
    }

    public void insert(DeviceScan word) {
        // A new task is needed for each insert, since an AsyncTask instance can execute only once.
        new insertAsyncTask(mDeviceScanDao).execute(word);
    }

    public static class insertAsyncTask extends AsyncTask<DeviceScan, Void, Void> {

        private DeviceScanDao mAsyncTaskDao;

        public insertAsyncTask(DeviceScanDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        public Void doInBackground(final DeviceScan... params) {
            try {
                mAsyncTaskDao.insert(params[0]);
                String value = AppConstants.VALUE;
            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }
    }
}

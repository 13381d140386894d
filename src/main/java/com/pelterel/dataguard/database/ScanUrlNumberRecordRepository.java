/*
 * Hides the DAO behind an API that runs writes off the calling thread in AsyncTasks, while the
 * live list is built once in the constructor and shared. Insert merges counts: a record whose
 * `scanedTime` already exists has the stored count added to it and is written back with an update.
 */
package com.pelterel.dataguard.database;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import java.util.List;

public class ScanUrlNumberRecordRepository {
    private LiveData<List<ScanUrlNumberRecord>> mAllScanUrlNumberRecord;
    private ScanUrlNumberRecordDao mScanUrlNumberRecordDao;

    public ScanUrlNumberRecordRepository(Application application) {
        mScanUrlNumberRecordDao = DBHelper.getDatabase(application).scanUrlNumberRecordDao();
        // One LiveData is created here and returned to every caller, so all observers share a
        // single query.
        mAllScanUrlNumberRecord = mScanUrlNumberRecordDao.getAllScanUrlNumberRecordLive();
    }

    public void delete(ScanUrlNumberRecord entity) {
        // A new task is made for every call because an AsyncTask instance can run only once.
        new delAsyncTask(mScanUrlNumberRecordDao).execute(entity);
    }

    public LiveData<List<ScanUrlNumberRecord>> getAllScanUrlNumberRecord() {
        return mAllScanUrlNumberRecord;
    }

    public void insert(ScanUrlNumberRecord entity) {
        new insertAsyncTask(mScanUrlNumberRecordDao).execute(entity);
    }

    public static class delAsyncTask extends AsyncTask<ScanUrlNumberRecord, Void, Void> {
        private ScanUrlNumberRecordDao mAsyncTaskDao;

        public delAsyncTask(ScanUrlNumberRecordDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        public Void doInBackground(ScanUrlNumberRecord... params) {
            try {
                // Only `params[0]` is used; any exception is caught and dropped, so a failed
                // delete leaves no trace.
                mAsyncTaskDao.delete(params[0]);
            }catch (Exception e){

            }
            return null;
        }
    }

    public static class insertAsyncTask extends AsyncTask<ScanUrlNumberRecord, Void, Void> {
        private ScanUrlNumberRecordDao mAsyncTaskDao;

        public insertAsyncTask(ScanUrlNumberRecordDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        public Void doInBackground(ScanUrlNumberRecord... params) {
            try {
                // Looks up an existing row at the same `scanedTime`: with a stored count of 3 and
                // a new count of 2, the entity becomes 5 and is written by update; with no row, it
                // is inserted.
                ScanUrlNumberRecord record = mAsyncTaskDao.getItemId(params[0].getScanedTime());
                if(record == null){
                    mAsyncTaskDao.insert(params[0]);
                }else{
                    // This changes the caller's own entity object, not a copy.
                    params[0].scanNumber = params[0].scanNumber + record.getScanNumber();
                    mAsyncTaskDao.update(params[0]);
                }
            }catch (Exception e){
                // On any failure, falls back to a plain update with the entity as it now stands,
                // which may already hold the summed count.
                try {
                    mAsyncTaskDao.update(params[0]);
                }catch (Exception ex){

                }
            }
            return null;
        }
    }
}

/*
 * Gives the UI one shared live list of network scans from the DBHelper database and writes new
 * scans on a background thread. The list is fetched once in the constructor, and Room refreshes it
 * after each write. insert() hands the scan to an AsyncTask. There it is compared with the newest
 * stored scan, which is either kept as is or stamped with a fixedTime before the new scan is
 * stored.
 */
package com.pelterel.dataguard.database;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import java.util.Date;
import java.util.List;


public class NetworkScanRepository {

    private NetworkScanDao mNetworkScanDao;
    private LiveData<List<NetworkScan>> mAllNetworkScan;

    public NetworkScanRepository(Application application) {
        DBHelper db = DBHelper.getDatabase(application);
        mNetworkScanDao = db.networkScanDao();
        // Built once; each call to getAllNetworkScan() returns this same LiveData instead of a
        // fresh query.
        mAllNetworkScan = mNetworkScanDao.getAllNetworkScanLive();
    }

    // Observed LiveData will notify the observer when the data has changed.
    public LiveData<List<NetworkScan>> getAllNetworkScan() {
        return mAllNetworkScan;
    }

    public void insert(NetworkScan networkScan) {
        // execute() queues the work and returns at once, so the row is not yet stored when this
        // method returns.
        new insertAsyncTask(mNetworkScanDao).execute(networkScan);
    }

    /**
     * Applies the duplicate rule to params[0] only; any further scans passed in are ignored.
     */
    public static class insertAsyncTask extends AsyncTask<NetworkScan, Void, Void> {

        private NetworkScanDao mAsyncTaskDao;

        public insertAsyncTask(NetworkScanDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        public Void doInBackground(final NetworkScan... params) {
            try {
                if (mAsyncTaskDao.getAllNetworkScan() != null && mAsyncTaskDao.getAllNetworkScan().size() > 0) {
                    NetworkScan lastNetworkScan = mAsyncTaskDao.getAllNetworkScan().get(0);
                    // Skip the scan if the last one was unsafe, on the same network and less than five minutes ago
                    if (((params[0].isSafe() && !lastNetworkScan.isSafe) || (!params[0].isSafe() && !lastNetworkScan.isSafe))
                            && lastNetworkScan.scanedTime + 300000L > params[0].scanedTime && lastNetworkScan.getBssid().equals(params[0].getBssid()) && lastNetworkScan.getNetworkName().equals(params[0].getNetworkName())) {
                    } else {
                        lastNetworkScan.getNetworkName();
                        String lastWifi = "last wifi : " + new Date(lastNetworkScan.getScanedTime());
                        // Before the new scan is stored, the previous newest row gets the current
                        // wall-clock time in milliseconds, as a decimal string, in fixedTime.
                        mAsyncTaskDao.updateNetworkScan(lastNetworkScan.getScanedTime(), new Date().getTime() + "");
                        mAsyncTaskDao.insert(params[0]);
                    }
                } else {
                    try {
                        if (mAsyncTaskDao.getAllNetworkScan().size() > 0) {
                            NetworkScan lastNetworkScan = mAsyncTaskDao.getAllNetworkScan().get(0);
                            mAsyncTaskDao.updateNetworkScan(lastNetworkScan.getScanedTime(), new Date().getTime() + "");
                            lastNetworkScan.getNetworkName();
                            String lastWifi = "last wifi : " + new Date(lastNetworkScan.getScanedTime());
                        }
                    } catch (Exception ex) {

                    }
                    // With no stored scans the new one is inserted directly; an exception from the
                    // inner block is swallowed, so it cannot stop this insert.
                    mAsyncTaskDao.insert(params[0]);
                }
            } catch (Exception ex){
                ex.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Runs the same compare, stamp and insert steps as insertAsyncTask on params[0].
     */
    public static class updateAsyncTask extends AsyncTask<NetworkScan, Void, Void> {

        private NetworkScanDao mAsyncTaskDao;

        public updateAsyncTask(NetworkScanDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        public Void doInBackground(final NetworkScan... params) {
            try {
                if (mAsyncTaskDao.getAllNetworkScan() != null && mAsyncTaskDao.getAllNetworkScan().size() > 0) {
                    NetworkScan lastNetworkScan = mAsyncTaskDao.getAllNetworkScan().get(0);
                    // Skip the scan if the last one was unsafe, on the same network and less than five minutes ago
                    if (((params[0].isSafe() && !lastNetworkScan.isSafe) || (!params[0].isSafe() && !lastNetworkScan.isSafe))
                            && lastNetworkScan.scanedTime + 300000L > params[0].scanedTime && lastNetworkScan.getBssid().equals(params[0].getBssid()) && lastNetworkScan.getNetworkName().equals(params[0].getNetworkName())) {
                    } else {
                        lastNetworkScan.getNetworkName();
                        String lastWifi = "last wifi : " + new Date(lastNetworkScan.getScanedTime());
                        mAsyncTaskDao.updateNetworkScan(lastNetworkScan.getScanedTime(), new Date().getTime() + "");
                        mAsyncTaskDao.insert(params[0]);
                    }
                } else {
                    try {
                        if (mAsyncTaskDao.getAllNetworkScan().size() > 0) {
                            NetworkScan lastNetworkScan = mAsyncTaskDao.getAllNetworkScan().get(0);
                            mAsyncTaskDao.updateNetworkScan(lastNetworkScan.getScanedTime(), new Date().getTime() + "");
                            lastNetworkScan.getNetworkName();
                            String lastWifi = "last wifi : " + new Date(lastNetworkScan.getScanedTime());
                        }
                    } catch (Exception ex) {

                    }
                    mAsyncTaskDao.insert(params[0]);
                }
            } catch (Exception ex){
                ex.printStackTrace();
            }
            return null;
        }
    }
}

/*
 * Wraps MalAppDao for the UI. The constructor fetches the two LiveData lists once and shares them,
 * while insert and delete pass their work to AsyncTasks that run the DAO off the calling thread.
 * Before inserting, insertAsyncTask checks every status 1 row again and marks some as resolved
 * (status 0 plus a fixedTime stamp): those whose package is reported absent, whose .device threat
 * is no longer active, or whose APK file is gone. It then inserts the new entry only if no status
 * 1 row already has its package name. delete never removes rows; it marks them resolved in the
 * same way.
 */
package com.pelterel.dataguard.database;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.pelterel.dataguard.AppApplication;
import com.prinevia.zdetection.api.v1.ZThreatDisposition;

import java.io.File;
import java.util.Date;
import java.util.List;

import unnamed.DeviceSecurityUtils;

public class MalAppRepository {

    private MalAppDao mMalAppDao;
    private LiveData<List<MalApp>> mAllMalApp;
    private LiveData<List<MalApp>> mResolvedMalApp;

    public MalAppRepository(Application application) {

        DBHelper db = DBHelper.getDatabase(application);
        mMalAppDao = db.malAppDao();
        mAllMalApp = mMalAppDao.getAllMalAppLive();
        mResolvedMalApp = mMalAppDao.getAllResolvedAppLive();
    }

    public void delete(MalApp app) {
        new delAsyncTask(mMalAppDao).execute(app);
    }

    public LiveData<List<MalApp>> getAllMalApp() {
        return mAllMalApp;
    }

    public LiveData<List<MalApp>> getAllResolvedMalApp() {
        return mResolvedMalApp;
    }

    public void insert(MalApp malApp) {
        new insertAsyncTask(mMalAppDao).execute(malApp);
    }

    public static class insertAsyncTask extends AsyncTask<MalApp, Void, Void> {
        private MalAppDao mAsyncTaskDao;

        public insertAsyncTask(MalAppDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        public Void doInBackground(final MalApp... malapps) {
            try{
                // Only status 1 rows are checked, so resolved rows are never checked again.
                List<MalApp> mMalApp = mAsyncTaskDao.getAllMalApp();

                int listSize = mMalApp.size();


                // Mark stored threats as resolved once the app is gone, the device threat is inactive or the APK file was removed
                for(int i = 0; i < mMalApp.size(); i ++)
                {
                    boolean isApkPath = mMalApp.get(i).getPackageName().contains(".apk") || mMalApp.get(i).getPackageName().contains(".APK");
                    // A row goes on to the checks below only if its name looks like an APK path or
                    // isPackageInstalled reports it absent. A row for an installed package stays
                    // open.
                    if (isApkPath || !DeviceSecurityUtils.isPackageInstalled(AppApplication.instance, mMalApp.get(i).getPackageName())) {

                            if (mMalApp.get(i).getPackageName().contains(".device")) {

                                ZThreatDisposition mZThreatDisposition = new ZThreatDisposition(AppApplication.instance);
                                // replace removes every ".device" from the name before asking
                                // ZThreatDisposition. For example, a row named x.device is
                                // resolved only when isThreatActive("x") returns false.
                                boolean isThreatActive = mZThreatDisposition.isThreatActive(mMalApp.get(i).getPackageName().replace(".device", ""));

                                if (!isThreatActive) {
                                    mAsyncTaskDao.updateMalApp(0, mMalApp.get(i).getPackageName(), "" + new Date().getTime());
                                }
                            } else {

                                if(mMalApp.get(i).getPackageName().contains(".apk") || mMalApp.get(i).getPackageName().contains(".APK")) {
                                    // The name is treated as a file path, and the row stays open
                                    // while that file still exists.
                                    File apkFile = new File(mMalApp.get(i).getPackageName());
                                    if(!apkFile.exists()) {
                                        mAsyncTaskDao.updateMalApp(0, mMalApp.get(i).getPackageName(), "" + new Date().getTime());
                                    }
                                    else
                                        continue;
                                }else
                                    mAsyncTaskDao.updateMalApp(0, mMalApp.get(i).getPackageName(), "" + new Date().getTime());

                            }

                    }

                }

                // Only the first argument is used. The insert is skipped when a status 1 row with
                // that package name exists. A status 0 row, including one just resolved by the
                // loop above, does not block a new entry.
                if(mAsyncTaskDao.queryAppStatus(1, malapps[0].getPackageName()) > 0) {
                    String show = malapps[0].getPackageName();
                }
                else {
                    String show = malapps[0].getPackageName();
                    mAsyncTaskDao.insert(malapps[0]);
                }

            } catch (Exception e) {
                String msg = e.getMessage();
            }

            return null;
        }
    }

    public static class delAsyncTask extends AsyncTask<MalApp, Void, Void> {
        private MalAppDao mAsyncTaskDao;

        public delAsyncTask(MalAppDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        public Void doInBackground(final MalApp... malapps) {

            try
            {
                // Resolves by package name through updateMalApp, so every row with that name is
                // marked. fixedTime is set to the current epoch milliseconds as a decimal string.
                mAsyncTaskDao.updateMalApp(0,malapps[0].getPackageName(),""+new Date().getTime());
            }catch (Exception e) {
            }

            return null;
        }
    }
}

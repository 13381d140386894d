/*
 * Exercises MalAppRepository against the real Room database, with packages faked through the
 * Robolectric package manager. The repository queues its writes on AsyncTask's serial executor.
 * Each check first drains that queue with afterWrites, then reads the DAO on a worker thread. The
 * tests expect a stored row to move from the active list to the resolved list when its package is
 * uninstalled or its APK path no longer exists. They also expect inserting a package that already
 * has a row to change nothing.
 */
package com.pelterel.dataguard.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import com.pelterel.dataguard.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Storing and removing malicious-app rows. A removed package (PackageChangeReceiver's "removed"
 * branch, whose hidden action names are a known stop) is handed to MalAppRepository.delete with
 * only its package name, as that branch does; its row is kept as resolved (status 0).
 */
@RunWith(RobolectricTestRunner.class)
public class MalAppRepositoryTest {

    /**
     * The Robolectric application; its package manager and files directory are what the repository
     * checks rows against.
     */
    private Application app;
    private MalAppRepository repository;
    private MalAppDao dao;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
        repository = new MalAppRepository(app);
        dao = DBHelper.getDatabase(app).malAppDao();
        // Both packages start installed, so a row for either counts as still present until a test
        // removes it.
        install("com.example.alpha");
        install("com.example.beta");
    }

    @Test
    public void removingAPackageTakesItsRowOffTheActiveListAndKeepsItAsResolved() throws Exception {
        repository.insert(new MalApp("com.example.alpha", "Alpha", "HIGH", "TROJAN", 1000L));
        // Waiting here makes sure the insert has landed before the delete is queued; the count of
        // 1 confirms the row is active.
        assertEquals(1, afterWrites(dao::getAllMalApp).size());

        MalApp removed = new MalApp();
        removed.setPackageName("com.example.alpha");
        // The row carries only a package name, so the repository has to find the stored row by
        // that name alone.
        repository.delete(removed);

        assertEquals(0, afterWrites(dao::getAllMalApp).size());
        List<MalApp> resolved = afterWrites(dao::getAllResolvedApp);
        assertEquals(1, resolved.size());
        assertEquals("com.example.alpha", resolved.get(0).getPackageName());
        // The resolved row gets a fixed time written as a decimal string of milliseconds, so it
        // must parse to a positive number.
        assertTrue(Long.parseLong(resolved.get(0).getFixedTime()) > 0);
    }

    @Test
    public void storingMalwareResolvesTheRowOfAnAppUninstalledMeanwhileAndSkipsAStoredOne() throws Exception {
        repository.insert(new MalApp("com.example.alpha", "Alpha", "HIGH", "TROJAN", 1000L));
        // The alpha row must be stored before the package disappears, so the later inserts find it
        // during their check.
        afterWrites(dao::getAllMalApp);
        // From here alpha no longer counts as installed.
        shadowOf(app.getPackageManager()).deletePackage("com.example.alpha");

        repository.insert(new MalApp("com.example.beta", "Beta", "HIGH", "SPYWARE", 2000L));
        // A second insert for beta, differing only in found time, must be skipped; the active row
        // keeps 2000, not 3000.
        repository.insert(new MalApp("com.example.beta", "Beta", "HIGH", "SPYWARE", 3000L));

        List<MalApp> resolved = afterWrites(dao::getAllResolvedApp);
        assertEquals(1, resolved.size());
        assertEquals("com.example.alpha", resolved.get(0).getPackageName());
        List<MalApp> active = afterWrites(dao::getAllMalApp);
        assertEquals(1, active.size());
        assertEquals("com.example.beta", active.get(0).getPackageName());
        assertEquals(2000L, active.get(0).getFoundTime());
    }

    @Test
    public void storingMalwareResolvesTheRowOfAnApkFileDeletedMeanwhile() throws Exception {
        // The row keys here are file paths rather than package names; the files exist when the
        // rows are stored.
        File kept = new File(app.getFilesDir(), "kept.apk");
        assertTrue(kept.createNewFile());
        File gone = new File(app.getFilesDir(), "gone.apk");
        assertTrue(gone.createNewFile());
        repository.insert(new MalApp(kept.getPath(), "Kept", "HIGH", "TROJAN", 1000L));
        repository.insert(new MalApp(gone.getPath(), "Gone", "HIGH", "TROJAN", 1000L));
        // Both path rows must be stored before one file is deleted.
        afterWrites(dao::getAllMalApp);
        assertTrue(gone.delete());

        // Inserting an unrelated row triggers the sweep: gone.apk is resolved, while kept.apk and
        // beta stay active, giving 2 active rows.
        repository.insert(new MalApp("com.example.beta", "Beta", "HIGH", "SPYWARE", 2000L));

        List<MalApp> resolved = afterWrites(dao::getAllResolvedApp);
        assertEquals(1, resolved.size());
        assertEquals(gone.getPath(), resolved.get(0).getPackageName());
        assertEquals(2, afterWrites(dao::getAllMalApp).size());
    }

    /**
     * Registers a bare PackageInfo so the shadow package manager reports the package as installed.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * The repository writes through AsyncTask's serial executor: once a task queued behind them
     * has run, they are done; the rows are then read off the main thread, as Room requires.
     */
    private static <T> T afterWrites(Callable<T> query) throws Exception {
        CountDownLatch written = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(written::countDown);
        // Fails the test if the serial queue does not reach the marker task within 5 seconds.
        assertTrue(written.await(5, TimeUnit.SECONDS));
        // Room refuses queries on the main thread, which is the test thread, so the query runs on
        // a separate single-thread executor.
        return Executors.newSingleThreadExecutor().submit(query).get();
    }
}

/*
 * On subscription reads every stored malicious app, filters it, and emits the result as one list
 * followed by completion.
 */
package unnamed;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.database.DBHelper;
import com.pelterel.dataguard.database.MalApp;
import com.pelterel.dataguard.fragments.MalAppFragment;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the unfixed rows again and emits those MalAppFragment lists: APK files, and packages that
 * are still installed.
 */
public class MalAppLoader implements ObservableOnSubscribe<List<MalApp>> {
    public final MalAppFragment fragment;

    public MalAppLoader(MalAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(ObservableEmitter<List<MalApp>> emitter) {
        List<MalApp> apps = new ArrayList<>();
        for (MalApp app : DBHelper.getDatabase(AppApplication.instance).malAppDao().getAllMalApp()) {
            // A name containing .apk or .APK is a file and is always kept; any other name is kept
            // only while that package is installed. Mixed case such as .Apk does not match.
            if (app.getPackageName().contains(".apk") || app.getPackageName().contains(".APK")
                    || DeviceSecurityUtils.isPackageInstalled(AppApplication.instance, app.getPackageName())) {
                apps.add(app);
            }
        }
        // Exactly one list is emitted, possibly empty; the query runs on the subscribing thread.
        emitter.onNext(apps);
        emitter.onComplete();
    }
}

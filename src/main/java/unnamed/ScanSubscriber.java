package unnamed;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.database.DBHelper;
import com.pelterel.dataguard.database.MalApp;
import com.pelterel.dataguard.fragments.DGScanResultFragment;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Reloads the scan result page's malicious apps from the database (on a background thread): the
 * unresolved apps whose package is still installed or which are APK files, as the page's MalApp
 * observer keeps them. Emits their count, then completes; ScanObserver rebuilds the section.
 */
public class ScanSubscriber implements ObservableOnSubscribe<Integer> {

    public final DGScanResultFragment fragment;

    public ScanSubscriber(DGScanResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> e) {
        List<MalApp> malAppList = DBHelper.getDatabase(AppApplication.instance).malAppDao().getAllMalApp();
        // Filled here and handed over whole, so the page never reads a list that is being filled.
        List<MalApp> found = new ArrayList<>();
        for (MalApp malApp : malAppList) {
            if (malApp.getPackageName().contains(".apk") || malApp.getPackageName().contains(".APK")
                    || DeviceSecurityUtils.isPackageInstalled(AppApplication.instance, malApp.getPackageName())) {
                found.add(malApp);
            }
        }
        fragment.malApps = found;
        e.onNext(found.size());
        e.onComplete();
    }
}

package unnamed;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.fragments.DGAppFragment;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Refills DeviceSecurityUtils' permission-group package lists from the installed apps, then
 * completes; RecordObserver builds the fragment's summary rows from them.
 */
public class RecordLoader implements ObservableOnSubscribe<Integer> {
    public final DGAppFragment fragment;

    public RecordLoader(DGAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) {
        DeviceSecurityUtils.loadPermissionGroups(AppApplication.instance);
        emitter.onComplete();
    }
}

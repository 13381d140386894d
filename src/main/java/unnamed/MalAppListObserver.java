/*
 * Copies each emitted list into the fragment's apps and redraws its adapter; errors and completion
 * are ignored.
 */
package unnamed;

import com.pelterel.dataguard.database.MalApp;
import com.pelterel.dataguard.fragments.MalAppFragment;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

/**
 * Replaces the fragment's list with the reloaded apps, on the main thread.
 */
public class MalAppListObserver extends DisposableObserver<List<MalApp>> {
    public final MalAppFragment fragment;

    public MalAppListObserver(MalAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(List<MalApp> apps) {
        // Clearing and refilling keeps the same list object, so an adapter holding a reference to
        // it sees the new rows once notified.
        fragment.apps.clear();
        fragment.apps.addAll(apps);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}

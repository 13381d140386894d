/*
 * Receives PermissionGroupAppsLoader's single list and puts it into the activity's records. Both
 * completion and failure hide the activity's load view.
 */
package unnamed;

import android.view.View;

import com.pelterel.dataguard.activitys.PermissionListActivity;
import com.pelterel.dataguard.database.PermissionRecord;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

/**
 * Puts the loaded apps into the activity's list (on the main thread) and hides the load view.
 */
public class PermissionObserver extends DisposableObserver<List<PermissionRecord>> {
    public final PermissionListActivity activity;

    public PermissionObserver(PermissionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(List<PermissionRecord> records) {
        // Clearing first makes a reload replace the rows instead of appending a second copy.
        activity.records.clear();
        activity.records.addAll(records);
        // A full refresh, since the whole list was swapped.
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
        // On failure the list keeps whatever it held before; only the loading view goes away.
        activity.mLoadView.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
        activity.mLoadView.setVisibility(View.GONE);
    }
}

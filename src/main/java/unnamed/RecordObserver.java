/*
 * Observes a background task and acts only on completion. It hides the fragment's loading view,
 * rebuilds the fragment's records with one PrivacySumRecord per permission group, and tells the
 * adapter to redraw. Each label is the count of apps in that group's DeviceSecurityUtils list
 * followed by a localized string, and the second argument is a fixed key naming the group. Emitted
 * values are ignored, and on error the loading view stays visible and the list is not rebuilt.
 */
package unnamed;

import android.view.View;

import com.pelterel.dataguard.R;
import com.pelterel.dataguard.database.PrivacySumRecord;
import com.pelterel.dataguard.fragments.DGAppFragment;

import io.reactivex.observers.DisposableObserver;

public class RecordObserver extends DisposableObserver<Integer> {
    public final DGAppFragment fragment;

    public RecordObserver(DGAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Integer value) {
    }

    @Override
    public void onError(Throwable e) {
        e.getMessage();
    }

    @Override
    public void onComplete() {
        fragment.mLoadView.setVisibility(View.GONE);
        // Clearing first makes each completion replace the list rather than append to it, so it
        // ends with exactly nine records in this fixed order.
        fragment.records.clear();
        // The int count is concatenated with the string: for example, 3 camera apps give "3"
        // followed by the app_permission_1 text.
        fragment.records.add(new PrivacySumRecord(DeviceSecurityUtils.cameraApps.size() + DeviceSecurityUtils.getStringResource(R.string.app_permission_1), "camera"));
        fragment.records.add(new PrivacySumRecord(DeviceSecurityUtils.microphoneApps.size() + DeviceSecurityUtils.getStringResource(R.string.app_permission_2), "microphone"));
        fragment.records.add(new PrivacySumRecord(DeviceSecurityUtils.locationApps.size() + DeviceSecurityUtils.getStringResource(R.string.app_permission_3), "location"));
        fragment.records.add(new PrivacySumRecord(DeviceSecurityUtils.contactsApps.size() + DeviceSecurityUtils.getStringResource(R.string.app_permission_4), "contacts"));
        fragment.records.add(new PrivacySumRecord(DeviceSecurityUtils.storageApps.size() + DeviceSecurityUtils.getStringResource(R.string.app_permission_5), "storage"));
        fragment.records.add(new PrivacySumRecord(DeviceSecurityUtils.calendarApps.size() + DeviceSecurityUtils.getStringResource(R.string.app_permission_6), "calendar"));
        fragment.records.add(new PrivacySumRecord(DeviceSecurityUtils.phoneApps.size() + DeviceSecurityUtils.getStringResource(R.string.app_permission_7), "phone"));
        fragment.records.add(new PrivacySumRecord(DeviceSecurityUtils.smsApps.size() + DeviceSecurityUtils.getStringResource(R.string.app_permission_8), "sms"));
        fragment.records.add(new PrivacySumRecord(DeviceSecurityUtils.bodySensorApps.size() + DeviceSecurityUtils.getStringResource(R.string.app_permission_9), "bodysensor"));
        // Views and the adapter are changed directly, so onComplete must be delivered on the
        // Android main thread.
        fragment.adapter.notifyDataSetChanged();
    }
}

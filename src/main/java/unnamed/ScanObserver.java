/*
 * Receives the malicious-app count that ScanSubscriber emits and fills the scan result page from
 * it. ScanSubscriber sets fragment.malApps before it emits, so onNext can read that list. onNext
 * adds a section or an empty state to the page's adapter, and onComplete then redraws the list
 * once.
 */
package unnamed;

import com.pelterel.dataguard.R;
import com.pelterel.dataguard.database.MalApp;
import com.pelterel.dataguard.database.PrivacyItem;
import com.pelterel.dataguard.fragments.DGScanResultFragment;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows what ScanSubscriber loaded (on the main thread): the malicious-apps section, or its empty
 * state when none is left, with the alert icon and animation when there is one.
 */
public class ScanObserver extends DisposableObserver<Integer> {

    public final DGScanResultFragment fragment;

    public ScanObserver(DGScanResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Integer count) {
        String title = DeviceSecurityUtils.getStringResource(R.string.safe_apps_title);
        // The count is the size of fragment.malApps, so the loop wraps exactly those apps. A count
        // of zero adds only the empty state, under the same safe-apps title.
        if (count > 0) {
            List<PrivacyItem> privacyItems = new ArrayList<>();
            for (MalApp m : fragment.malApps) {
                PrivacyItem privacyItem = new PrivacyItem();
                privacyItem.setPrivacy_name("App");
                privacyItem.setPrivacy_type("UnSafe");
                privacyItem.setMalApp(m);
                privacyItems.add(privacyItem);
            }
            fragment.adapter.addSection(title, new PrivacySection(title, privacyItems, fragment));
            fragment.mResultStatus.setImageResource(R.drawable.ic_shield_alert);
            fragment.lottieAnimationView.setAnimation(R.raw.scan_bad_anim);
            fragment.lottieAnimationView.playAnimation();
        } else {
            fragment.adapter.addEmptyState(title);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Under RxJava's contract onComplete does not follow onError, so after a failure the
        // adapter is not redrawn.
        StringUtils.logError("scan result reload error......", e);
    }

    @Override
    public void onComplete() {
        // The redraw runs after onNext has added the section, so the new rows appear in one pass.
        fragment.adapter.notifyDataSetChanged();
    }
}

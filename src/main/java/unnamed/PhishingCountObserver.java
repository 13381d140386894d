package unnamed;

import com.pelterel.dataguard.fragments.DGWebFragment;

import io.reactivex.observers.DisposableObserver;

/**
 * Receives the web page's phishing-count load (PhishingCountSubscriber). The counts come over in
 * DGDeviceFragment's static fields, so only completion arrives here; the finished subscription
 * then leaves the page's disposables, which would otherwise grow with every visit.
 */
public class PhishingCountObserver extends DisposableObserver<Integer> {
    public final DGWebFragment fragment;

    public PhishingCountObserver(DGWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Integer count) {
    }

    @Override
    public void onError(Throwable e) {
        StringUtils.logError("phishing count error......", e);
        fragment.disposables.remove(this);
    }

    @Override
    public void onComplete() {
        fragment.disposables.remove(this);
    }
}

/*
 * An observer whose only lasting effect is to start WebUtil's network service once its source
 * completes. Items and errors change no state.
 */
package unnamed;

import com.pelterel.dataguard.network.WebUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class WebUtilRefreshObserver extends DisposableObserver<List<String>> {
    public WebUtilRefreshObserver(WebUtil webUtil) {
    }

    @Override
    public void onNext(List<String> strings) {
        StringDecoder.decode(-222613438484086L);
        WebUtil.domainBlockStatus.size();
    }

    @Override
    public void onError(Throwable e) {
        StringDecoder.decode(-222570488811126L);
        e.getMessage();
    }

    @Override
    public void onComplete() {
        StringDecoder.decode(-222377215282806L);
        // Reached only on completion, never after onError, so a failed source leaves the service
        // unstarted.
        WebUtil.startNetworkService();
    }
}

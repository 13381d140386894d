package unnamed;

import io.reactivex.functions.Consumer;

/**
 * The daily web-list update failed; the error is only logged and the next tick tries again.
 */
public class WebUpdateErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable t) {
        StringUtils.logError("web update error......", t);
    }
}

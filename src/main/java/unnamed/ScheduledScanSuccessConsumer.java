package unnamed;

import java.util.Date;

import io.reactivex.functions.Consumer;

/**
 * End of ProtectService's weekly scheduled scan request.
 */
public class ScheduledScanSuccessConsumer implements Consumer<Long> {

    @Override
    public void accept(Long time) {
        StringUtils.logBuilder("scheduled scan started......").append(new Date(time)).toString();
    }
}

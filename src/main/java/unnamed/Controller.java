/*
 * Exposes an okio Sink as the receiving target, plus a stop call.
 */
package unnamed;

import okio.Sink;

public interface Controller {

    /**
     * 返回接收目标
     */
    Sink getTarget();

    /**
     * 休止
     */
    void stop();

}

/*
 * A Sink wrapper that applies an AsyncTimeout to each operation on the wrapped sink. write splits
 * large writes into chunks of about 64 KiB that end on segment boundaries. Each chunk, each flush
 * and each close runs between timeout.enter and timeout.exit. If the timeout fired, an IOException
 * thrown there is rethrown through newTimeoutException.
 */
package unnamed;

import java.io.IOException;

public class TimeoutSink implements Sink {
    public final AsyncTimeout timeout;
    public final Sink delegate;

    public TimeoutSink(AsyncTimeout timeout, Sink sink) {
        this.timeout = timeout;
        this.delegate = sink;
    }

    @Override public void write(Buffer source, long byteCount) throws IOException {
        // Checks byteCount against the buffer size, with offset 0, before any chunk is written.
        OffsetChecks.checkOffsetAndCount(source.size, 0, byteCount);

        while (byteCount > 0L) {
            // Count how many bytes to write (at most 64 KiB). This loop guarantees we split on a segment boundary.
            long toWrite = 0L;
            // Adds whole segments until the total reaches 64 KiB or byteCount. With three
            // 8192-byte segments and a byteCount of 20000, the total goes 8192, 16384, then 24576,
            // which is capped to 20000.
            for (Segment s = source.head; toWrite < 65536L; s = s.next) {
                int segmentSize = s.limit - s.pos;
                toWrite += segmentSize;
                if (toWrite >= byteCount) {
                    toWrite = byteCount;
                    break;
                }
            }

            // Emit one write. Only this section is subject to the timeout.
            boolean throwOnTimeout = false;
            timeout.enter();
            try {
                delegate.write(source, toWrite);
                byteCount -= toWrite;
                // Becomes true only when the write returns normally, and the finally block passes
                // it to exit. On the failure path, the catch has already called exit to choose
                // which exception to throw.
                throwOnTimeout = true;
            } catch (IOException e) {
                // If exit reports that the timeout fired, the IOException is wrapped by
                // newTimeoutException. Otherwise it is rethrown unchanged.
                throw timeout.exit() ? timeout.newTimeoutException(e) : e;
            } finally {
                timeout.exit(throwOnTimeout);
            }
        }
    }

    @Override public void flush() throws IOException {
        boolean throwOnTimeout = false;
        // Follows the same enter, try and exit pattern as a single write chunk.
        timeout.enter();
        try {
            delegate.flush();
            throwOnTimeout = true;
        } catch (IOException e) {
            throw timeout.exit() ? timeout.newTimeoutException(e) : e;
        } finally {
            timeout.exit(throwOnTimeout);
        }
    }

    @Override public void close() throws IOException {
        boolean throwOnTimeout = false;
        // Follows the same timed pattern, so a close that blocks past the deadline is reported as
        // a timeout.
        timeout.enter();
        try {
            delegate.close();
            throwOnTimeout = true;
        } catch (IOException e) {
            throw timeout.exit() ? timeout.newTimeoutException(e) : e;
        } finally {
            timeout.exit(throwOnTimeout);
        }
    }

    @Override public Timeout timeout() {
        return timeout;
    }

    @Override public String toString() {
        return "AsyncTimeout.sink(" + delegate + ")";
    }
}

/*
 * Holds a volatile long counter named number that starts at 1, the field form an
 * AtomicLongFieldUpdater requires.
 */
package unnamed

import java.util.concurrent.atomic.AtomicLongFieldUpdater

class SequenceHolder {
    companion object {
        init {
            AtomicLongFieldUpdater.newUpdater(
                SequenceHolder::class.java, "number"
            )
        }
    }

    @Volatile
    @JvmField
    var number: Long = 1
}

/*
 * An operation descriptor whose outcome is decided at most once. The first perform to find
 * _consensus still UNDECIDED runs prepare and tries to store its result with compare-and-set.
 * Every perform call then passes the winning value to complete, so complete can run once per
 * caller and must tolerate repeats.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class OnceConsensus<T> : OpDescriptor() {
    companion object {
        @JvmField
        val CONSENSUS_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            OnceConsensus::class.java, Any::class.java, "_consensus"
        )
    }

    abstract fun prepare(value: T): Any?
    abstract fun complete(value: T, consensus: Any?)
    @Volatile
    @JvmField
    var _consensus: Any? = UNDECIDED
    final override fun perform(decision: Any?): Any? {
        var consensus = _consensus
        if (consensus === UNDECIDED) { // not decided yet
            // Several threads may each run prepare here, but only the first successful
            // compare-and-set stores its result, and the others adopt that stored value.
            consensus = tryDecide(prepare(decision as T))
        }
        complete(decision as T, consensus) // complete op
        return consensus
    }

    fun tryDecide(decision: Any?): Any? {
        val current = _consensus
        val undecided = UNDECIDED
        if (current !== undecided) return current // already decided
        if (CONSENSUS_UPDATER.compareAndSet(this, undecided, decision)) return decision
        // The race was lost, so the value stored by the winning thread is returned instead of this
        // caller's decision.
        return _consensus
    }
}

/*
 * Sequence that hands out its wrapped sequence's iterator exactly once. The atomic reference keeps
 * that handoff one-shot even across threads.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

internal class SingleUseSequence<T>(seq: Sequence<T>) : Sequence<T> {
	@JvmField
	val sequenceRef: AtomicReference<Sequence<T>?> = AtomicReference(
		seq
	)

	override fun iterator(): Iterator<T> {
		// getAndSet(null) clears the reference atomically, so only one caller gets the sequence
		// and every later call throws.
		val ss: Sequence<T>? = sequenceRef.getAndSet(null)
		if (ss == null) throw IllegalStateException("This sequence can be consumed only once.")
		return ss.iterator()
	}
}

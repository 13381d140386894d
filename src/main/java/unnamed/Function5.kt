/*
 * Four-argument function interface with a covariant result type, extending ResultHolder.
 */
package unnamed

public interface Function5<in P1, in P2, in P3, in P4, out R> : ResultHolder<R> {
	/** Invokes the function. */
	public fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}

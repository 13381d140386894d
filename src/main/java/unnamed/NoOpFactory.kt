/*
 * A Factory of nullable values that declares no members, keeping Factory's behaviour.
 */
package unnamed

class NoOpFactory : Factory<Any?>

/*
 * A Factory of nullable values that declares no members of its own.
 */
package unnamed

class NoopListener : Factory<Any?> {
}

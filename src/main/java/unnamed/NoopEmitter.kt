/*
 * A Codec of nullable values that declares no members of its own.
 */
package unnamed

class NoopEmitter : Codec<Any?> {
}

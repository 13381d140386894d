/*
 * A Codec of nullable values that declares no members, keeping Codec's own behaviour.
 */
package unnamed

class NoOpCodec : Codec<Any?>

/*
 * An Int Codec that declares no members, keeping Codec's own behaviour.
 */
package unnamed

class NoOpIntegerCodec : Codec<Int>

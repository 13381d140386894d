/*
 * A non-null Codec that declares no members, keeping Codec's own behaviour.
 */
package unnamed

class NoOpObjectCodec : Codec<Any>

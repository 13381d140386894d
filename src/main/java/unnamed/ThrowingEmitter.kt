/*
 * A Codec whose emit throws NullPointerException for every value, null included.
 */
package unnamed

class ThrowingEmitter : Codec<Any?> {
    override suspend fun emit(value: Any?) {
        throw NullPointerException()
    }
}

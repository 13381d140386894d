package unnamed

class ThrowingEmitter : Codec {
    /**
     * Every emit fails with NullPointerException, so nothing is ever delivered.
     */
    override suspend fun emit(value: Any?) {
        throw NullPointerException()
    }
}

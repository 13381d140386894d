/*
 * A CoroutineContext key that stores and reads a value of type S in a given context.
 */
package unnamed

interface StateAccessor<S : Any?> : CoroutineContext.Key {
    fun setState(context: CoroutineContext, it: S)
    fun getState(context: CoroutineContext): S
}

package unnamed;

/**
 * The outcome of a call, handed to a ResultCallback.
 */
public interface CallResult<T> {
}

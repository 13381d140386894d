package unnamed;

/**
 * An outcome that DispatchTask delivers to a ResultCallback.
 */
public interface DispatchEvent<T> extends CallResult<T> {
}

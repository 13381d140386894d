/*
 * A single-method callback that receives a CallResult<T> through onResult.
 */
package unnamed;

public interface ResultCallback<T> {
    void onResult(CallResult<T> result);
}

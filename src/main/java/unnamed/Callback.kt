package unnamed

/**
 * A callback without arguments.
 */
interface Callback {

  /**
   * Called when fired.
   */
  fun onEvent()
}

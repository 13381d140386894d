package unnamed

/**
 * A job state that has not completed yet; list is null while the state holds no list.
 */
interface Incomplete {
    val isActive: Boolean
    val list: ActiveState?
}

/*
 * An Incomplete state with no list, fixed as Active or New at construction.
 */
package unnamed

class EmptyState(@JvmField val active: Boolean) : Incomplete {
    override val isActive: Boolean get() = active
    override val list: ActiveState? get() = null
    override fun toString(): String = "Empty{${if (active) "Active" else "New"}}"
}

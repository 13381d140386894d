/*
 * An always-active Incomplete state whose list property returns itself.
 */
package unnamed

class ActiveState : AbstractState(), Incomplete {
    override val isActive get() = true
    override fun toString(): String = super.toString()
    override val list get() = this
}

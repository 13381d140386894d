package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Node of a circular doubly linked list, and a fresh node links to itself. next is authoritative;
 * prev may lag and is repaired by correctPrev.
 */
open class LockFreeNode {
    companion object {
        @JvmField
        val NEXT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            LockFreeNode::class.java, Any::class.java, "_next"
        )

        @JvmField
        val PREV_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            LockFreeNode::class.java, Any::class.java, "_prev"
        )

        @JvmField
        val REMOVED_REF_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            LockFreeNode::class.java, Any::class.java, "_removedRef"
        )
    }

    @Volatile
    @JvmField
    var _next: Any? = this // LockFreeNode | Removed | OpDescriptor

    @Volatile
    @JvmField
    var _prev: Any? = this

    @Volatile
    @JvmField
    var _removedRef: Any? = null

    override fun toString(): String =
        this.javaClass.simpleName + '@' + Integer.toHexString(System.identityHashCode(this))

    fun addNext(node: LockFreeNode, next: LockFreeNode): Boolean {
        // inserts "node" between "this" and "next"
        PREV_UPDATER.lazySet(node, this)
        NEXT_UPDATER.lazySet(node, next)
        if (!NEXT_UPDATER.compareAndSet(this, next, node)) return false
        // next's prev is repaired only after node is linked.
        node.fixPrev(next)
        return true
    }

    open fun isRemoved(): Boolean = getNext() is Removed
    open fun remove(): Boolean = removeOrNext() == null
    fun removeOrNext(): LockFreeNode? {
        while (true) { // lock-free loop on next
            val next = getNext()
            // Already removed: return the successor recorded in the marker.
            if (next is Removed) return next.ref // was already removed
            // A self-link means the node was never added, so there is nothing to remove.
            if (next === this) return next as LockFreeNode // was not even added
            val nextNode = next as LockFreeNode
            // reuse the node's cached Removed marker or create one
            val removed = nextNode._removedRef as Removed?
                ?: Removed(nextNode).also { REMOVED_REF_UPDATER.lazySet(nextNode, it) }
            // Marking this.next removes this logically. correctPrev on the successor then unlinks
            // it physically.
            if (NEXT_UPDATER.compareAndSet(this, next, removed)) { // was removed successfully
                nextNode.correctPrev(null)
                return null
            }
        }
    }

    fun addOrPerform(node: LockFreeNode, next: LockFreeNode, condAdd: AbstractAtomicDesc): Int {
        PREV_UPDATER.lazySet(node, this)
        NEXT_UPDATER.lazySet(node, next)
        // Stored before the descriptor is published, so helpers can restore the old next on
        // failure.
        condAdd.next = next
        if (!NEXT_UPDATER.compareAndSet(this, next, condAdd)) return 0 // next changed, nothing installed
        return if (condAdd.perform(this) == null) 1 else 2 // 1 when the operation succeeded, 2 when it failed
    }

    abstract class AbstractAtomicDesc(@JvmField val newNode: LockFreeNode) : OnceConsensus<Any?>() {
        @JvmField
        var next: LockFreeNode? = null

        /**
         * Any helper may run this. Only one compare-and-set away from this descriptor can succeed,
         * so linking happens once.
         */
        override fun complete(value: Any?, consensus: Any?) {
            val affected = value as LockFreeNode
            val success = consensus == null
            // on success link the new node, otherwise restore the old next
            val update = if (success) {
                newNode
            } else {
                next
            }
            // Only the thread whose compare-and-set succeeded repairs the new node's successor.
            if (update != null && NEXT_UPDATER.compareAndSet(affected, this, update) && success) {
                newNode.fixPrev(next!!)
            }
        }
    }

    class PendingOp : OpDescriptor()

    /**
     * Descriptor of an operation that is preparing to take a waiting node.
     */
    class PrepareOp : OpDescriptor()

    fun getNext(): Any? {
        while (true) {
            val next = _next
            // Never returns a descriptor, because pending operations are completed first.
            if (next !is OpDescriptor) return next
            next.perform(this) // help the pending operation and read again
        }
    }

    fun correctPrev(op: OpDescriptor?): LockFreeNode? {
        retry@ while (true) {
            // Walks forward from the cached prev until a node whose next is this is found.
            val oldPrev = _prev as LockFreeNode
            var prev: LockFreeNode = oldPrev
            var last: LockFreeNode? = null // node before prev, when known
            while (true) {
                val prevNext = prev._next
                if (prevNext === this) {
                    // found the true predecessor
                    if (oldPrev === prev) return prev
                    if (!PREV_UPDATER.compareAndSet(this, oldPrev, prev)) continue@retry
                    return prev
                }
                // null means this node itself was removed meanwhile.
                if (isRemoved()) return null
                if (prevNext == null) return prev
                if (prevNext is OpDescriptor) {
                    // some operation in progress: help it and retry
                    prevNext.perform(prev)
                    continue@retry
                }
                if (prevNext is Removed) {
                    if (last !== null) {
                        // unlink the removed prev from last
                        if (!NEXT_UPDATER.compareAndSet(last, prev, prevNext.ref)) continue@retry
                        prev = last
                        last = null
                    } else {
                        // No known earlier node, so step further back through prev.
                        prev = prev._prev as LockFreeNode
                    }
                    continue
                }
                last = prev
                prev = prevNext as LockFreeNode
            }
        }
    }

    fun fixPrev(node: LockFreeNode) {
        // makes node._prev point to this while this is still followed by node
        while (true) {
            val diffPrev = node._prev
            // Stops once node no longer follows this.
            if (getNext() !== node) return
            if (PREV_UPDATER.compareAndSet(node, diffPrev as LockFreeNode, this)) {
                // If this was removed meanwhile, node's prev must be repaired again.
                if (isRemoved()) node.correctPrev(null)
                return
            }
        }
    }

    fun getNextNode(): LockFreeNode {
        val next = getNext()
        val nextRem = next as? Removed
        if (nextRem != null) return nextRem.ref
        return next as LockFreeNode
    }

    fun findPrevAlive(): LockFreeNode {
        var result = correctPrev(null)
        if (result != null) return result
        // walk back over removed nodes
        result = _prev as LockFreeNode
        // correctPrev gave null, so this is removed; follow prev to the first live node.
        while (result!!.isRemoved()) {
            result = result._prev as LockFreeNode
        }
        return result
    }

    fun helpRemove() {
        // follows removed successors and corrects the prev pointer of the first one still linked
        var node = this
        while (true) {
            val next = node.getNext()
            if (next !is Removed) {
                node.correctPrev(null)
                return
            }
            node = next.ref
        }
    }
}

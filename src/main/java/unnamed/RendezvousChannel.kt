/*
 * A channel without a buffer: it reports its buffer as always empty and never full. An offer first
 * goes through the base implementation. On OFFER_FAILED, the element is linked as SendBuffered at
 * the queue tail, unless the tail is a SendElement. A ClosedSend tail is returned, and any other
 * waiter triggers a fresh attempt.
 */
package unnamed

open class RendezvousChannel<E>(
    onUndeliveredElement: Callback<in E, Unit>?
) : AbstractChannel<E>(onUndeliveredElement) {
    final override val isBufferAlwaysFull: Boolean get() = false
    final override val isBufferFull: Boolean get() = false
    final override val isBufferAlwaysEmpty: Boolean get() = true // buffer is always empty for RendezvousChannel
    final override val isBufferEmpty: Boolean get() = true
    override fun offerInternal(element: E): Any {
        var result: Any
        while (true) {
            result = super.offerInternal(element)
            if (result === OFFER_SUCCESS) return OFFER_SUCCESS
            if (result !== OFFER_FAILED) break
            // Append the element to the queue unless a waiting element sits at its tail
            val head = queue
            val node = AbstractSendChannel.SendBuffered(element)
            var waiter: SendElement<*>?
            while (true) {
                // The head's prevNode is the tail. When addNext returns false, the inner loop
                // reads the tail again.
                val prev = head.prevNode()
                if (prev is SendElement<*>) {
                    waiter = prev
                    break
                }
                if (prev.addNext(node, head)) {
                    waiter = null
                    break
                }
            }
            if (waiter == null) return OFFER_SUCCESS
            if (waiter is ClosedSend<*>) return waiter
        }
        // Any result other than success or failure must be a ClosedSend.
        if (result !is ClosedSend<*>) {
            error("Invalid offerInternal result $result")
        }
        return result
    }
}

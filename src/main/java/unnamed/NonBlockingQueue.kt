/*
 * A QueueCore of Item built with false as its constructor flag, adding no members.
 */
package unnamed

class NonBlockingQueue : QueueCore<Item>(false) {
}

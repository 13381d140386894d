/*
 * Open class with no members; subclasses inherit no behaviour from it.
 */
package unnamed

open class UnusedStub

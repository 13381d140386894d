/*
 * Open, empty internal base class that other classes can extend.
 */
package unnamed

internal open class BaseStub

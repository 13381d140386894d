/*
 * Extends Resolver with a nullable type property that exposes a Class object.
 */
package unnamed

interface ClassProvider : Resolver {
    val type: Class<*>?
}

/*
 * Declares an abstract type extending Base that adds no members of its own.
 */
package unnamed

abstract class AbstractHolder : Base() {
}

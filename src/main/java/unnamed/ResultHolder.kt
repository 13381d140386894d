/*
 * Marker interface, covariant in R, that declares no members.
 */
package unnamed

interface ResultHolder<out R> {
}

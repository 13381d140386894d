/*
 * A Long Factory that declares no members, keeping Factory's own behaviour.
 */
package unnamed

class NoOpLongFactory : Factory<Long>

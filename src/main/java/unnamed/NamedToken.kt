/*
 * A marker object whose string form is exactly the name it was created with.
 */
package unnamed

class NamedToken(@JvmField val name: String) {
    override fun toString(): String = name
}

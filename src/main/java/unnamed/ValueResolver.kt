/*
 * Resolves a value of type V from a receiver and property handle.
 */
package unnamed

import kotlin.reflect.KProperty as PropertyHandle

interface ValueResolver<T, V> {

  fun resolve(thisRef: T, property: PropertyHandle<*>): V
}

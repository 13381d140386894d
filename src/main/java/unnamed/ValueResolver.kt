package unnamed

interface ValueResolver<T, V> {

  /**
   * The property is star-projected, so any PropertyHandle type is accepted.
   */
  fun resolve(thisRef: T, property: PropertyHandle<*>): V
}

package unnamed

/**
 * Type marker with one type parameter; declares no members.
 */
interface Factory<T>

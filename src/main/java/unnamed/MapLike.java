/*
 * Adds no members of its own; it only re-exposes Map2 under this name.
 */
package unnamed;

public interface MapLike<K, V> extends Map2<K, V> {
	
}

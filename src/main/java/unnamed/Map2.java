package unnamed;

/**
 * Key/value container type that MapLike narrows.
 */
public interface Map2<K, V> {
}

/*
 * A function-style interface that maps a key and one V1 value to a V2 result.
 */
package unnamed;

public interface TwoArgConverter<K, V1, V2> {
    V2 convert(K key, V1 value1);
}

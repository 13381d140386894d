/*
 * Mutable holder pairing a float scale with an int index.
 */
package unnamed;

public class ScalarPair {

    public float scale;

    public int index;
}

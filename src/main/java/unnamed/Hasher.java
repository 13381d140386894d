package unnamed;

/**
 * A hash being built; HasherFactory hands out new ones.
 */
public interface Hasher {
}

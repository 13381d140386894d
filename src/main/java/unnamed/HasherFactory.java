package unnamed;

/**
 * Factory for creating {@link Hasher Hashers}.
 */
public interface HasherFactory {
  /**
   * Callers obtain Hasher instances through this single method.
   */
  Hasher newHasher();
}

package unnamed;

/**
 * Maps one value to another.
 */
public interface MappingFunction {
    Object apply(Object input);
}

package unnamed;

/**
 * Something that can say what it is as text.
 */
public interface Describable {
    String describe();
}

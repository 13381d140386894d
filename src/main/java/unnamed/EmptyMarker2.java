package unnamed;

/**
 * Simple empty marker interface.
 */
public interface EmptyMarker2 {

    /**
     * Shared empty instance.
     */
    static EmptyMarker2 EMPTY = new EmptyMarker2() { };
}

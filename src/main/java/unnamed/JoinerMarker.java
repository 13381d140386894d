package unnamed;

/**
 * Tells Joiner's copy constructor apart from its separator constructor.
 */
public final class JoinerMarker {
}

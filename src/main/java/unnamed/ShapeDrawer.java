package unnamed;

/**
 * Adds one piece of a shape (e.g. a corner) to a FloatPointSink.
 */
public abstract class ShapeDrawer {
    public abstract void addShape(FloatPointSink sink, float angle, float interpolation, float size);
}

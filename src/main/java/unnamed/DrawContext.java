package unnamed;

/**
 * What a FloatPointSink.DrawableItem draws with, passed through unchanged to each item.
 */
public class DrawContext {
}

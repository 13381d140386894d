/*
 * Draws a fixed list of child items in order, passing each the group's own matrix rather than the
 * one it was given, together with the same context, width and canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.Iterator;
import java.util.List;

public class DrawableGroup extends FloatPointSink.DrawableItem {
    public final List items;
    public final Matrix matrix;

    public DrawableGroup(FloatPointSink sink, List items, Matrix matrix) {
        super();
        this.items = items;
        this.matrix = matrix;
    }

    @Override
    public void draw(Matrix matrix, DrawContext context, int width, Canvas canvas) {
        Iterator iterator = this.items.iterator();
        // Each element must be a FloatPointSink.DrawableItem, or this cast throws
        // ClassCastException.
        while (iterator.hasNext()) {
            ((FloatPointSink.DrawableItem) iterator.next()).draw(this.matrix, context, width, canvas);
        }
    }
}

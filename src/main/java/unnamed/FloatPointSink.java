package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.google.android.material.shape.ShapePath;

/**
 * Receives the points and arcs of a shape's outline, recorded as a material ShapePath.
 */
public class FloatPointSink extends ShapePath {

    /** Adds a straight line to (x, y). */
    public void accept(float x, float y) {
        lineTo(x, y);
    }

    /** Starts the outline anew at (startX, startY) with the shape's start and shadow angles. */
    public void startArc(float startX, float startY, float shapeAngle, float shadowAngle) {
        reset(startX, startY, shapeAngle, shadowAngle);
    }

    /** A piece of the outline that draws itself (e.g. its shadow) onto a canvas. */
    public abstract static class DrawableItem {
        public abstract void draw(Matrix matrix, DrawContext context, int width, Canvas canvas);
    }
}

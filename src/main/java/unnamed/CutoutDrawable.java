/*
 * Draws a shape and then erases a rectangle out of it. The erase must happen on an offscreen
 * layer, or it would also clear whatever lies beneath. draw uses the host View's hardware layer
 * when the callback is a View, and a saved canvas layer otherwise. setCutoutBounds moves the
 * rectangle and requests a redraw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CutoutDrawable extends ShapeDrawableBase {
  @NonNull public final Paint paint;
  @NonNull public final RectF rect;
  public int savedLayer;

  public CutoutDrawable() {
    this(null);
  }

  public CutoutDrawable(@Nullable ShapeModel shapePathModel) {
    super(shapePathModel != null ? shapePathModel : new ShapeModel());
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    paint.setColor(Color.WHITE);
    // DST_OUT keeps the destination only where the source is absent, and the opaque white paint
    // makes the erased area fully transparent.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    rect = new RectF();
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    Drawable.Callback drawableCallback = getCallback();
    if (drawableCallback instanceof View) {
      // When attached to a view, draw into the view's hardware layer instead of saving a canvas layer.
      View view = (View) drawableCallback;
      if (view.getLayerType() != View.LAYER_TYPE_HARDWARE) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
      }
    } else {
      // The save count is kept so that restoreToCount composites this layer back and pops it.
      savedLayer =
          canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null);
    }

    super.draw(canvas);
    canvas.drawRect(rect, paint);

    // Restores only in the non-View case, matching the saveLayer branch above.
    if (!(getCallback() instanceof View)) {
      canvas.restoreToCount(savedLayer);
    }
  }

  /** Sets the bounds to cut out of this drawable. */
  public void setCutoutBounds(float left, float top, float right, float bottom) {
    // Unchanged bounds skip invalidateSelf, which avoids redundant redraws.
    if (left != rect.left || top != rect.top || right != rect.right || bottom != rect.bottom) {
      rect.set(left, top, right, bottom);
      invalidateSelf();
    }
  }
}

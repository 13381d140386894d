package unnamed;

import androidx.annotation.NonNull;

/**
 * Draws a circular arc that starts at 180 degrees and sweeps by the given angle.
 */
public class SemiCircleShape extends ShapeDrawer {

  @Override
  public void addShape(@NonNull FloatPointSink sink, float angleMean, float circleBounds, float strokeWidth) {
    // The arc's bounding square has side 2 × strokeWidth × circleBounds, so its radius matches
    // this start offset.
    sink.startArc(0, strokeWidth * circleBounds, 180f, 180 - angleMean);
    sink.addArc(0, 0, strokeWidth * 2 * circleBounds, strokeWidth * 2 * circleBounds, 180f, angleMean);
  }
}

/*
 * Lays out and draws the value axis of a radar chart, where each axis value becomes a distance
 * from the chart centre. computeAxisValues fills the entries, decimals and axis minimum, maximum
 * and range. renderAxisLabels and drawLimitLines then turn values into radii with
 * chart.getFactor() and into points with Utils.getPosition around chart.getCenterOffsets().
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public class RadarYAxisRenderer extends AxisRenderer {
  public Path webPath = new Path();
  public RadarChart chart;
  
  public RadarYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, RadarChart chart) {
    // The base class gets a null transformer; positions come from the chart's centre, factor and
    // angles instead.
    super(viewPortHandler, yAxis, null);
    this.chart = chart;
  }

  @Override
  public void computeAxisValues(float min, float max) {
    int labelCount = axisBase.labelCount;
    double range = Math.abs(max - min);
    // Returning here leaves axisMinimum, axisMaximum, axisRange and decimals at their earlier
    // values.
    if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
      axisBase.entries = new float[]{ };
      axisBase.centeredEntries = new float[]{ };
      axisBase.entryCount = 0;
      return;
    }

    // Find out how much spacing (in y value space) between axis values
    double rawInterval = range / labelCount;
    double interval = Utils.roundToNiceValue(rawInterval);

    // If granularity is enabled, then do not allow the interval to go below specified granularity.
    if (axisBase.granularityEnabled) {
      interval = interval < axisBase.granularity ? axisBase.granularity : interval;
    }

    // Normalize interval
    double intervalMagnitude = Utils.roundToNiceValue(Math.pow(10, (int) Math.log10(interval)));
    if ((int) (interval / intervalMagnitude) > 5) {
      // Round the interval up to ten times its magnitude, e.g. 7.5 becomes 10
      interval = Math.floor(10 * intervalMagnitude);
    }

    int n = labelCount;
    if (axisBase.forceLabels) {

      // Force the labels to the min and max values
      float step = (float) range / (labelCount - 1);
      axisBase.entryCount = labelCount;
      if (axisBase.entries.length < labelCount) {
        // Grow the entries array if it is too small
        axisBase.entries = new float[labelCount];
      }
      float v = min;
      for (int i = 0; i < labelCount; ++i) {
        axisBase.entries[i] = v;
        v += step;
      }

    } else {

      // No forced count
      double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;

      double last = interval == 0.0 ? 0.0 : Utils.roundToNext(Math.floor(max / interval) * interval);

      double f;
      int i;
      // With interval 20, min 0 and last at 100, the loop counts 0 through 100 in six steps, and
      // the increment below makes 7 entries, 0 through 120. An interval of 0 gives a single entry
      // of 0.
      n = 0;
      if (interval != 0.0) {
        for (f = first; f <= last; f += interval) {
          ++n;
        }
      }

      axisBase.entryCount = ++n;
      if (axisBase.entries.length < n) {
        // Grow the entries array if it is too small
        axisBase.entries = new float[n];
      }
      for (f = first, i = 0; i < n; f += interval, ++i) {
        // This test is also true for -0.0, so the assignment stores a positive zero instead of a
        // negative one.
        if (f == 0.0) {
          f = 0.0;
        }
        axisBase.entries[i] = (float) f;
      }
    }

    // Set decimals
    if (interval < 1) {
      // e.g. an interval of 0.05 gives ceil(1.30) = 2 decimals.
      axisBase.decimals = (int) Math.ceil(-Math.log10(interval));
    } else {
      axisBase.decimals = 0;
    }

    // In the unforced case the last stored entry lies one interval past last, which widens
    // axisMaximum and the range.
    axisBase.axisMinimum = axisBase.entries[0];
    axisBase.axisMaximum = axisBase.entries[n - 1];
    axisBase.axisRange = Math.abs(axisBase.axisMaximum - axisBase.axisMinimum);
  }

  @Override
  public void renderAxisLabels(Canvas c) {
    if (!yAxis.enabled || !yAxis.drawLabels) return;

    labelPaint.setTypeface(yAxis.typeface);
    labelPaint.setTextSize(yAxis.textSize);
    labelPaint.setColor(yAxis.textColor);
    final MPPointF center = chart.getCenterOffsets();
    final MPPointF pOut = MPPointF.getInstance(0,0);
    final float factor = chart.getFactor();

    
    // A false ޖ skips entry 0, and a false ޗ skips the last entry.
    final int from = yAxis.ޖ ? 0 : 1;
    final int to = yAxis.ޗ
            ? yAxis.entryCount
            : (yAxis.entryCount - 1);

    for (int j = from; j < to; j++) {

      // Each label sits at its value's distance above axisMinimum, scaled by factor, along the
      // rotation angle, and is shifted 10 px right of that point.
      float r = (yAxis.entries[j]
              - yAxis.axisMinimum) * factor;

      Utils.getPosition(
              center,
              r,
              chart.getRotationAngle(),
              pOut);

      String label = yAxis.getFormattedLabel(j);
      c.drawText(label, pOut.x + 10f, pOut.y, labelPaint);
    }
    MPPointF.POOL.recycle(center);
    MPPointF.POOL.recycle(pOut);
  }
  
  @Override
  public void drawLimitLines(Canvas c) {
    List<LimitLine> limitLines = yAxis.limitLines;

    // Only null returns early; an empty list simply skips the loop.
    if (limitLines == null)
      return;

    float sliceangle = chart.getSliceAngle();

    // calculate the factor that is needed for transforming the value to
    // pixels
    final float factor = chart.getFactor();

    final MPPointF center = chart.getCenterOffsets();
    final MPPointF pOut = MPPointF.getInstance(0,0);
    for (int i = 0; i < limitLines.size(); i++) {

      LimitLine l = limitLines.get(i);

      if (!l.enabled)
        continue;

      limitLinePaint.setColor(l.lineColor);
      limitLinePaint.setPathEffect(l.dashPathEffect);
      limitLinePaint.setStrokeWidth(l.lineWidth);

      // Each enabled line is drawn at the radius of its own limit value.
      float r = (l.limit - chart.getYChartMin()) * factor;

      Path limitPath = webPath;
      limitPath.reset();

      // The polygon gets one vertex per step of sliceangle, starting at the rotation angle, and
      // close joins the last vertex back to the first.
      for (int j = 0; j < chart.getData().ԭ().ൕ(); ++j) {
        Utils.getPosition(center, r, sliceangle * j + chart.getRotationAngle(), pOut);

        if (j == 0)
          limitPath.moveTo(pOut.x, pOut.y);
        else
          limitPath.lineTo(pOut.x, pOut.y);
      }
      limitPath.close();

      c.drawPath(limitPath, limitLinePaint);
    }
    MPPointF.POOL.recycle(center);
    MPPointF.POOL.recycle(pOut);
  }
}

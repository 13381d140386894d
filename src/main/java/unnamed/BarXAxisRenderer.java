/*
 * Draws a bar chart's x axis along the vertical edges of the content area, so its values run from
 * bottom to top. computeAxis turns the visible range into axis entries and computeSize measures
 * the longest label. The render methods then read those entries through the shared viewPortHandler
 * and trans to place labels, the axis line, grid lines and limit lines in pixels. Pooled point
 * objects taken inside a method are recycled before it returns.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;

import java.util.List;

public class BarXAxisRenderer extends XAxisRenderer {
  /**
   * Shared by every limit line in renderLimitLines and reset before and after each draw, so
   * segments do not build up across lines.
   */
  public Path limitLinePath = new Path();

  public BarXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans, BarChart chart) {
    super(viewPortHandler, xAxis, trans);
  }

  /**
   * At a horizontal scale of 10 or below, or when fully zoomed out, the caller's min and max are
   * used unchanged; otherwise they are replaced by the range visible in the content rect.
   */
  @Override
  public void computeAxis(float min, float max, boolean inverted) {
    // calculate the starting and entry point of the y-labels (depending on zoom / contentRect bounds)
    if(viewPortHandler.getScaleX() > 10 && !viewPortHandler.isFullyZoomedOut()){
      // The data values at the bottom-left and top-left pixels of the content rect bound what is
      // visible. Only their y components are used because this axis runs vertically. An inverted
      // axis swaps which one becomes min.
      MPPointD pointA = trans.getValuesByTouchPoint(viewPortHandler.contentRect.left, viewPortHandler.contentRect.bottom);
      MPPointD pointB = trans.getValuesByTouchPoint(viewPortHandler.contentRect.left, viewPortHandler.contentRect.top);

      if (!inverted) {
        min = (float) pointA.y;
        max = (float) pointB.y;
      } else {
        min = (float) pointB.y;
        max = (float) pointA.y;
      }
      MPPointD.POOL.recycle(pointA);
      MPPointD.POOL.recycle(pointB);
    }
    computeAxisValues(min, max);
  }

  @Override
  public void computeSize() {
    // Measures the longest label with the default typeface at the axis text size.
    labelPaint.setTypeface(null);
    labelPaint.setTextSize(xAxis.textSize);
    String longest = xAxis.getLongestLabel();
    FSize labelSize = Utils.calcTextSize(labelPaint, longest);
    final float labelHeight = labelSize.height;
    FSize rotatedLabelSize = Utils.getSizeOfRotatedRectangleByDegrees(labelSize.width, labelHeight, 0);

    // The width plus 3.5 times xOffset is truncated into ޖ, and the rounded height goes into ޗ;
    // e.g. a 40 px label with xOffset 5 gives 57.5, stored as 57.
    xAxis.ޖ = (int) (rotatedLabelSize.width + xAxis.xOffset * 3.5f);
    xAxis.ޗ = Math.round(rotatedLabelSize.height);
    FSize.POOL.recycle(rotatedLabelSize);
  }

  @Override
  public void drawGridLine(Canvas c, float x, float y, Path gridLinePath) {
    // Draws one horizontal line across the content rect at pixel y, ignoring x. The shared path is
    // then reset so the next call starts empty.
    gridLinePath.moveTo(viewPortHandler.contentRect.right, y);
    gridLinePath.lineTo(viewPortHandler.contentRect.left, y);
    c.drawPath(gridLinePath, gridLinePaint);
    gridLinePath.reset();
  }

  @Override
  public RectF getGridClippingRect() {
    gridClippingRect.set(viewPortHandler.contentRect);
    // A negative vertical inset grows the clip by gridLineWidth above and below, so lines lying on
    // the top or bottom edge are not cut.
    gridClippingRect.inset(0.f, -axisBase.gridLineWidth);
    return gridClippingRect;
  }

  @Override
  public void drawLabels(Canvas c, float pos, MPPointF anchor) {

    // The buffer holds x,y pairs, but only the odd slots get entry values and x stays 0; e.g. 3
    // entries give 6 floats, with values at indices 1, 3 and 5.
    final int labelCount = xAxis.entryCount * 2;

    final float[] position = new float[labelCount];

    for (int i = 0; i < position.length; i += 2) {
      position[i + 1] = xAxis.entries[i / 2];
    }

    trans.pointValuesToPixel(position);

    // After the transform the odd slots hold pixel y. Entries whose y falls outside the content
    // bounds get no label, and every drawn label uses the caller's fixed x pos.
    for (int i = 0; i < position.length; i += 2) {
      float y = position[i + 1];
      if (viewPortHandler.isInBoundsY(y)) {
        String label = xAxis.getValueFormatter().getFormattedValue(xAxis.entries[i / 2], xAxis);
        drawLabel(c, label, pos, y, anchor, 0);
      }
    }
  }

  @Override
  public void renderAxisLabels(Canvas c) {
    if (!xAxis.enabled || !xAxis.drawLabels) {
      return;
    }
    final float xoffset = xAxis.xOffset;

    labelPaint.setTypeface(null);
    labelPaint.setTextSize(xAxis.textSize);
    labelPaint.setColor(xAxis.textColor);

    MPPointF pointF = MPPointF.getInstance(0, 0);
    // TOP and TOP_INSIDE place labels by the right edge and BOTTOM and BOTTOM_INSIDE by the left
    // edge, each offset by xOffset.
    XAxis.XAxisPosition position = xAxis.ޘ;

    if (position == XAxis.XAxisPosition.TOP) {
      pointF.x = 0.0f;
      pointF.y = 0.5f;
      drawLabels(c, viewPortHandler.contentRect.right + xoffset, pointF);
    } else if (position == XAxis.XAxisPosition.TOP_INSIDE) {
      pointF.x = 1.0f;
      pointF.y = 0.5f;
      drawLabels(c, viewPortHandler.contentRect.right - xoffset, pointF);
    } else if (position == XAxis.XAxisPosition.BOTTOM) {
      pointF.x = 1.0f;
      pointF.y = 0.5f;
      drawLabels(c, viewPortHandler.contentRect.left - xoffset, pointF);
    } else if (position == XAxis.XAxisPosition.BOTTOM_INSIDE) {
      pointF.x = 1.0f;
      pointF.y = 0.5f;
      drawLabels(c, viewPortHandler.contentRect.left + xoffset, pointF);
    } else { //BOTH SIDED
      // Any other position draws every label twice, first at right plus xOffset and then at left
      // minus xOffset, reusing one pooled anchor.
      pointF.x = 0.0f;
      pointF.y = 0.5f;
      drawLabels(c, viewPortHandler.contentRect.right + xoffset, pointF);
      pointF.x = 1.0f;
      pointF.y = 0.5f;
      drawLabels(c, viewPortHandler.contentRect.left - xoffset, pointF);
    }
    MPPointF.POOL.recycle(pointF);
  }

  @Override
  public void renderAxisLine(Canvas c) {
    if (!xAxis.drawAxisLine || !xAxis.enabled)
      return;

    axisLinePaint.setColor(xAxis.axisLineColor);
    axisLinePaint.setStrokeWidth(xAxis.axisLineWidth);

    // BOTH_SIDED passes both checks, so it gets a line on the right edge and another on the left.
    if (xAxis.ޘ == XAxis.XAxisPosition.TOP
            || xAxis.ޘ == XAxis.XAxisPosition.TOP_INSIDE
            || xAxis.ޘ == XAxis.XAxisPosition.BOTH_SIDED) {
      c.drawLine(viewPortHandler.contentRect.right, viewPortHandler.contentRect.top, viewPortHandler.contentRect.right,
              viewPortHandler.contentRect.bottom, axisLinePaint);
    }

    if (xAxis.ޘ == XAxis.XAxisPosition.BOTTOM
            || xAxis.ޘ == XAxis.XAxisPosition.BOTTOM_INSIDE
            || xAxis.ޘ == XAxis.XAxisPosition.BOTH_SIDED) {
      c.drawLine(viewPortHandler.contentRect.left, viewPortHandler.contentRect.top, viewPortHandler.contentRect.left,
              viewPortHandler.contentRect.bottom, axisLinePaint);
    }
  }

  @Override
  public void renderLimitLines(Canvas c) {
    List<LimitLine> limitLines = xAxis.limitLines;

    if (limitLines == null || limitLines.size() <= 0)
      return;

    float[] position = limitLineBuffer;
    position[0] = 0;
    position[1] = 0;

    final Path limitLinePath = this.limitLinePath;
    limitLinePath.reset();

    for (int i = 0; i < limitLines.size(); i++) {
      LimitLine l = limitLines.get(i);

      if(!l.enabled)
        continue;

      // Saving, clipping and restoring around each line keeps the content-rect clip from leaking
      // into later drawing on the canvas.
      int clipRestoreCount = c.save();
      this.clipRect.set(viewPortHandler.contentRect);
      this.clipRect.inset(0.f, -0f);
      c.clipRect(clipRect);

      limitLinePaint.setStyle(Paint.Style.STROKE);
      limitLinePaint.setColor(0);
      limitLinePaint.setStrokeWidth(0f);
      limitLinePaint.setPathEffect(null);

      position[1] = 0;
      trans.pointValuesToPixel(position);

      limitLinePath.moveTo(viewPortHandler.contentRect.left, position[1]);
      limitLinePath.lineTo(viewPortHandler.contentRect.right, position[1]);

      c.drawPath(limitLinePath, limitLinePaint);
      limitLinePath.reset();

      c.restoreToCount(clipRestoreCount);
    }
  }
}

/*
 * Draws a bubble chart onto a Canvas: filled circles for entries, darker stroked rings for
 * highlights, and each bubble's size as text. drawData, drawHighlighted and drawValues each read
 * the data from mChart. Each gets a Transformer for the data set's axis to turn chart values into
 * pixels, then tests the result against mViewPortHandler's content area. They share the scratch
 * arrays valueBuffer4, pointBuffer and hsvBuffer and the inherited mXBounds, and each call
 * overwrites their contents.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Renderer class that is responsible for rendering the bubbles.
 */
public class BubbleChartRenderer extends DataRenderer {

    public BubbleDataProvider mChart;

    /**
     * Scratch arrays reused on every draw instead of being allocated per bubble; each use
     * overwrites what the last one left.
     */
    public float[] valueBuffer4 = new float[4];
    public float[] pointBuffer = new float[2];
    /** buffer for storing the hsv color of a color */
    public float[] hsvBuffer = new float[3];

    /**
     * Bubbles are filled and highlight rings are stroked. The 1.5dp default width is replaced per
     * data set in drawHighlighted.
     */
    public BubbleChartRenderer(BubbleDataProvider chart, ViewPortHandler viewPortHandler, ChartAnimator animator) {
        super(viewPortHandler, animator);
        mChart = chart;

        mRenderPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(1.5f));
    }

    @Override
    public void initBuffers() {

    }

    @Override
    public void drawData(Canvas c) {

        BubbleData bubbleData = mChart.getBubbleData();

        for (IBubbleDataSet dataSet : bubbleData.dataSets) {

            if (!dataSet.isVisible())
                continue;

            if (dataSet.getEntryCount() >= 1) {

                Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

                // xBounds is the same object as mXBounds, so the set call below fills it.
                DataRenderer.XBounds xBounds = mXBounds;
                mXBounds.set(mChart, dataSet);

                // Transforming x values 0 and 1 and taking the distance between the results gives
                // the pixel width of one x unit. The bubble diameter is capped at that width and
                // at the content height: 80px per unit in a 300px-tall area caps bubbles at 80px.
                valueBuffer4[0] = 0f;
                valueBuffer4[2] = 1f;
                trans.pointValuesToPixel(valueBuffer4);
                boolean isInverted = dataSet.isNormalizeSizeEnabled();

                float bubbleDiameter = Math.abs(valueBuffer4[2] - valueBuffer4[0]);
                float maxBubbleWidth = Math.min(Math.abs(mViewPortHandler.contentRect.bottom - mViewPortHandler.contentRect.top), bubbleDiameter);

                // Walks the visible index window inclusively: min 3 and range 4 visit indices 3 to
                // 7.
                for (int j = xBounds.min; j <= xBounds.range + xBounds.min; j++) {
                    final BubbleEntry entry = dataSet.getEntryForIndex(j);

                    pointBuffer[0] = entry.ԭ;
                    pointBuffer[1] = (entry.ԫ * 1);

                    trans.pointValuesToPixel(pointBuffer);
                    float bubbleWidth = computeBubbleSize(entry.getSize(), dataSet.getMaxSize(), maxBubbleWidth, isInverted);
                    float radius = bubbleWidth / 2f;

                    // The top, bottom and left checks skip only this bubble when it lies wholly
                    // outside that edge. The right-edge check instead stops the scan of this data
                    // set at the first bubble past it.
                    if (!mViewPortHandler.isInBoundsTop(pointBuffer[1] + radius))
                        continue;

                    if (!mViewPortHandler.isInBoundsBottom(pointBuffer[1] - radius))
                        continue;

                    if (!mViewPortHandler.isInBoundsLeft(pointBuffer[0] + radius))
                        continue;

                    if (!mViewPortHandler.isInBoundsRight(pointBuffer[0] - radius))
                        break;

                    // The color is looked up by entry.ԭ truncated to an int.
                    final int color = dataSet.getColor((int) entry.ԭ);

                    mRenderPaint.setColor(color);

                    c.drawCircle(pointBuffer[0], pointBuffer[1], radius, mRenderPaint);
                }
            }
        }

    }

    /**
     * With normalization on, size scales by the square root of value over maxValue, so the area
     * tracks the value: value 4, max 16, size 100 gives 100 * 0.5 = 50. A max of zero uses factor
     * 1. With it off, the raw value multiplies size, so value 4 gives 400.
     */
    public float computeBubbleSize(float value, float maxValue, float size, boolean inverted) {
        float normalizedValue = (inverted ? (maxValue == 0 ? 1 : (float) Math.sqrt(value / maxValue)) : value);
        return size * normalizedValue;
    }

    @Override
    public void drawExtras(Canvas c) {

    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {

        BubbleData bubbleData = mChart.getBubbleData();

        for (Highlight high : indices) {

            IBubbleDataSet dataSet = (IBubbleDataSet)bubbleData.getDataSetByIndex(high.dataSetIndex);

            if (dataSet == null || !dataSet.isHighlightEnabled())
                continue;

            final BubbleEntry entry = dataSet.getEntryForXValue(high.x, high.y);

            if (entry.ԫ != high.y)
                continue;

            if (!isInBoundsX(entry, dataSet))
                continue;

            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

            valueBuffer4[0] = 0f;
            valueBuffer4[2] = 1f;
            trans.pointValuesToPixel(valueBuffer4);
            boolean isInverted = dataSet.isNormalizeSizeEnabled();

            float bubbleDiameter = Math.abs(valueBuffer4[2] - valueBuffer4[0]);
            float maxBubbleWidth = Math.min(Math.abs(mViewPortHandler.contentRect.bottom - mViewPortHandler.contentRect.top), bubbleDiameter);

            pointBuffer[0] = entry.ԭ;
            pointBuffer[1] = (entry.ԫ * 1);
            trans.pointValuesToPixel(pointBuffer);

            // The pixel position is stored on the highlight before the bounds checks, so it is
            // recorded even when the ring is not drawn.
            high.drawX = pointBuffer[0];
            high.drawY = pointBuffer[1];

            float bubbleWidth = computeBubbleSize(entry.getSize(), dataSet.getMaxSize(), maxBubbleWidth, isInverted);
            float radius = bubbleWidth / 2f;

            if (!mViewPortHandler.isInBoundsTop(pointBuffer[1] + radius))
                continue;

            if (!mViewPortHandler.isInBoundsBottom(pointBuffer[1] - radius))
                continue;

            if (!mViewPortHandler.isInBoundsLeft(pointBuffer[0] + radius))
                continue;

            // Highlights are in no particular order, so this skips only this one.
            if (!mViewPortHandler.isInBoundsRight(pointBuffer[0] - radius))
                continue;

            final int originalColor = dataSet.getColor((int) entry.ԭ);

            // Darkens the data set's color by halving its HSV value while keeping its alpha: a
            // value of 0.8 becomes 0.4.
            Color.RGBToHSV(Color.red(originalColor), Color.green(originalColor),
                    Color.blue(originalColor), hsvBuffer);
            hsvBuffer[2] *= 0.5f;

            final int color = Color.HSVToColor(
                    Color.alpha(originalColor),
                    hsvBuffer
            );

            mHighlightPaint.setColor(color);
            // The per-data-set width replaces the constructor's default for this and any later
            // stroke.
            mHighlightPaint.setStrokeWidth(dataSet.getHighlightCircleWidth());

            c.drawCircle(pointBuffer[0], pointBuffer[1], radius, mHighlightPaint);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        BubbleData bubbleData = mChart.getBubbleData();

        // Null data draws nothing.
        if (bubbleData == null)
            return;

        if (isDrawingValuesAllowed(mChart)) {

            List<IBubbleDataSet> dataSets = bubbleData.dataSets;

            float lineHeight = Utils.calcTextHeight(mValuePaint, "1");

            float[] valuePoints;

            for (int i = 0; i < dataSets.size(); i++) {

                IBubbleDataSet dataSet = dataSets.get(i);

                if (!shouldDrawValues(dataSet) || dataSet.getEntryCount() < 1)
                    continue;

                // apply the text-styling defined by the DataSet
                applyValueTextStyle(dataSet);

                // Clamping 1 between 0 and 1 always yields 1, so alpha1 below is always 255 and
                // each text color is fully opaque.
                float alpha = Math.max(0f, Math.min(1f, 1f));

                mXBounds.set(mChart, dataSet);

                Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
                DataRenderer.XBounds bounds = mXBounds;
                int startMaxindex = bounds.min;
                // Two floats per entry in the window: min 3 and max 7 give (7 - 3 + 1) * 2 = 10
                // slots for 5 entries.
                int endMaxIndex = (bounds.max - startMaxindex + 1) * 2;

                // The Transformer's buffer is reused and is reallocated only when the needed
                // length changes.
                if (trans.valuePointBuffer.length != endMaxIndex) {
                    trans.valuePointBuffer = new float[endMaxIndex];
                }
                valuePoints = trans.valuePointBuffer;

                for (int j = 0; j < valuePoints.length; j += 2) {
                    int entryIndex = j/2 + startMaxindex;
                    Entry entry = dataSet.getEntryForIndex(entryIndex);
                    // A missing entry leaves a 0,0 pair so later pairs keep their positions.
                    if (entry != null) {
                        valuePoints[j] = (float) entry.ԩ();
                        valuePoints[j + 1] = (float) (entry.Ԩ() * 1);
                    } else {
                        valuePoints[j] = 0f;
                        valuePoints[j + 1] = 0f;
                    }
                }

                // Converts all value pairs to pixels in one pass.
                trans.getValueToPixelMatrix().mapPoints(valuePoints);

                float matrix = alpha;

                if (matrix == 1.0f) {
                    matrix = 1;
                }

                PooledPoint holder = PooledPoint.getInstance(dataSet.getIconsOffset());
                holder.x = Utils.convertDpToPixel(holder.x);
                holder.y  = Utils.convertDpToPixel(holder.y) ;


                // p advances two floats per pass while j counts entries from mXBounds.min, so j
                // always equals p/2 at the top of the loop.
                for (int j = 0, p = 0; p < valuePoints.length; j++) {
                    int alpha1 = Math.round(matrix * 255);
                    final int pointColor = dataSet.getValueTextColor(mXBounds.min +j);
                    final int color = Color.argb(alpha1, Color.red(pointColor),
                            Color.green(pointColor),
                            Color.blue(pointColor));

                    float centerX = valuePoints[p++];
                    float centerY = valuePoints[p++];

                    // A point past the right edge ends the loop; a point outside the left edge or
                    // the vertical range only skips this value.
                    if (!mViewPortHandler.isInBoundsRight(centerX))
                        break;

                    if (!mViewPortHandler.isInBoundsLeft(centerX) || !mViewPortHandler.isInBoundsY(centerY))
                        continue;

                    final BubbleEntry entry = dataSet.getEntryForIndex(j + mXBounds.min);

                    if (dataSet.isDrawValuesEnabled()) {

                        final ValueFormatter formatter = dataSet.getValueFormatter();

                        // The text is the bubble size, drawn half a line height below the bubble's
                        // center.
                        drawValue(c, formatter, entry.getSize(), entry, i, centerX, centerY + (0.5f * lineHeight), color);
                    }

                }

                // Returns the pooled point taken above to the pool.
                PooledPoint.pool.recycle(holder);
            }
        }
    }

}

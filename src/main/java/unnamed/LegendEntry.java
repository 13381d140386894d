package unnamed;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.components.Legend;

/**
 * This class describes an entry in the Legend that is displayed in the Chart.
 */
public class LegendEntry  {

    /**
     * Leaves every field at its default value.
     */
    public LegendEntry() {

    }

    /**
     * Unset sizes stay NaN. Test them with Float.isNaN, because NaN never equals itself.
     */
    public LegendEntry(String label, Legend.LegendForm form,
                       float formSize, float formLineWidth,
                       DashPathEffect formLineDashEffect, int formColor) {

        this.label = label;
        this.form = form;
        this.formSize = formSize;
        this.formLineWidth = formLineWidth;
        this.formLineDashEffect = formLineDashEffect;
        this.formColor = formColor;
    }

    /**
     * The label needed to be drawn
     */
    public String label;

    /**
     * The form to draw for this entry
     */
    public Legend.LegendForm form = Legend.LegendForm.DEFAULT;

    /**
     * The form size to draw for this entry
     */
    public float formSize = Float.NaN;

    /**
     * The line width for drawing the form of this entry
     */
    public float formLineWidth = Float.NaN;

    /**
     * Line dash path effect used for shapes that consist of lines.
     */
    public DashPathEffect formLineDashEffect = null;

    /**
     * The color for drawing the form
     */
    public int formColor = 1122867;
}

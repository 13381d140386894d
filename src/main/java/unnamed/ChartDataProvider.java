/*
 * Gives renderers the chart's bubble data, maximum visible count and maximum highlight distance.
 */
package unnamed;

public interface ChartDataProvider {

    BubbleData getData();

    int getMaxVisibleCount();

    float getMaxHighlightDistance();
}

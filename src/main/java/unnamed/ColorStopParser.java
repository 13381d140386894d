/*
 * Turns a flat list of numbers into a GradientColor. The first colorCount*4 numbers form (offset,
 * red, green, blue) groups with channels in 0..1. Any numbers left over are (position, opacity)
 * pairs; the opacity is interpolated linearly at each color's offset and written into that color's
 * alpha.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonEncodingException;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.util.ArrayList;

public class ColorStopParser implements ValueParser {
    /**
     * A value of -1 asks parse to infer the count, and parse then replaces it with the inferred
     * number, so later calls on the same instance reuse that count.
     */
    public int colorCount;

    public ColorStopParser(int colorCount) {
        super();
        this.colorCount = colorCount;
    }

    @Override
    public Object parse(JsonReader reader, float scale) throws JsonEncodingException {
        ArrayList<Float> colorStops = new ArrayList<Float>();
        JsonReader.Token jsonToken = reader.peek();
        // Accepts either a JSON array or a bare run of numbers in the enclosing container.
        int isArray = jsonToken == JsonReader.Token.BEGIN_ARRAY ? 1 : 0;
        if (isArray != 0) {
            reader.beginArray();
        }

        while(reader.hasNext()) {
            colorStops.add(Float.valueOf(((float)reader.nextDouble())));
        }

        if(isArray != 0) {
            reader.endArray();
        }

        if(this.colorCount == -1) {
            // For example, 14 numbers give 14 / 4 = 3 colors and leave 2 numbers, which form one
            // opacity pair.
            this.colorCount = colorStops.size() / 4;
        }

        int index = 0;
        float offset[] = new float[this.colorCount];
        int colorArray[] = new int[this.colorCount];
        int red = 0;
        int green = 0;
        // Red and green carry over between iterations and the color is built on the fourth value
        // of each group; for example, (0.5, 1, 0.5, 0) gives offset 0.5 and argb(255, 255, 127,
        // 0).
        for(index = 0; index < this.colorCount * 4; ++index) {
            double value = colorStops.get(index).floatValue();
            int colorIndex = index / 4;
            switch(index % 4) {
                case 0: {
                    offset[colorIndex] = ((float)value);
                    break;
                }
                case 1: {
                    red = (int)(value * 255.0);
                    break;
                }
                case 2: {
                    green = (int)(value * 255.0);
                    break;
                }
                case 3: {
                    colorArray[colorIndex] = Color.argb(0xFF, red, green, ((int)(value * 255.0)));
                    break;
                }
            }
        }

        GradientColor gradientColor = new GradientColor(offset, colorArray);
        int colorStopCount = this.colorCount * 4;
        // Any values after the color stops are (position, opacity) pairs applied as alpha.
        if(colorStops.size() > colorStopCount) {
            // Integer division drops a trailing unpaired value.
            int opacityCount = (colorStops.size() - colorStopCount) / 2;
            double positions[] = new double[opacityCount];
            double opacity[] = new double[opacityCount];
            int opacityIndex = 0;
            for(index = colorStopCount; index < colorStops.size(); ++index) {
                // Parity of the absolute index decides the role; colorStopCount is a multiple of
                // 4, so the first extra value has an even index and is read as a position.
                if(index % 2 == 0) {
                    positions[opacityIndex] = colorStops.get(index).floatValue();
                }
                else {
                    opacity[opacityIndex] = colorStops.get(index).floatValue();
                    ++opacityIndex;
                }
            }

            for(index = 0; index < gradientColor.colors.length; ++index) {
                int color = gradientColor.colors[index];
                double offset1 = gradientColor.positions[index];
                double alpha;
                int j = 1;
                // Searches for the first stop j >= 1 whose position is at or after the color's
                // offset and interpolates between stops j-1 and j, falling back to the last
                // opacity if none qualifies; for example, stops (0, 1) and (1, 0.2) at offset 0.5
                // give t = 0.5 and alpha = 0.6.
                while(true) {
                    if(j >= opacityCount) {
                        alpha = opacity[opacityCount - 1];
                        break;
                    }

                    double x0 = positions[j - 1];
                    double x02 = positions[j];
                    if(!(positions[j] >= offset1)) {
                        ++j;
                        continue;
                    }

                    double y0 = opacity[j - 1];
                    double y02 = opacity[j];
                    PointF point = PointCache.point;
                    // Equal positions give t = 1 and avoid dividing by zero; t is then clamped to
                    // 0..1.
                    double t = x02 > x0 ? (offset1 - x0) / (x02 - x0) : 1.0;
                    t = Math.max(0.0, Math.min(1.0, t));
                    alpha = (y02 - y0) * t + y0;
                    break;
                }

                // Keeps the RGB channels and replaces only alpha; an alpha of about 0.6 becomes
                // 153.
                gradientColor.colors[index] = Color.argb(((int)(alpha * 255.0)), Color.red(color), Color.green(color), Color.blue(color));
            }
        }

        return gradientColor;
    }
}

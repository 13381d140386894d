/*
 * Reads colours, points and floats from a streaming JsonReader. Each method consumes exactly the
 * value it parses, so calls can be chained on one reader. parsePoints opens each inner array
 * itself and relies on parsePoint's bare-number branch.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PointF;

import androidx.annotation.ColorInt;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Utilities for parsing JSON representations of objects.
 *
 */
public class JsonParserUtils {

  /**
   * Option indices 0 for "x" and 1 for "y" match the cases in parsePoint's object branch.
   */
  public static final JsonReader.Options NAMES = JsonReader.Options.of("x", "y");

  @ColorInt
  public static int parseColor(JsonReader reader) throws IOException {
      reader.beginArray();
    // Components are read as fractions scaled to 0..255 and truncated, e.g. 0.5 becomes 127. Any
    // fourth or later value is skipped, and alpha is always 255.
    int r = (int) (reader.nextDouble() * 255);
    int g = (int) (reader.nextDouble() * 255);
    int b = (int) (reader.nextDouble() * 255);
    while (reader.hasNext()) {
      reader.skipValue();
    }
    reader.endArray();
    return Color.argb(255, r, g, b);
  }

  public static PointF parsePoint(JsonReader reader, float scale) throws IOException {
    // Accepts [x, y, ...], two bare numbers inside an array the caller has already opened, or
    // {"x":..,"y":..}. Every form is multiplied by scale.
    switch (reader.peek()) {
      case BEGIN_ARRAY:
            reader.beginArray();
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        while (reader.peek() != JsonReader.Token.END_ARRAY) {
          reader.skipValue();
        }
        reader.endArray();
        return new PointF(x * scale, y * scale);
      // The enclosing array is left open here for the caller to close after the remaining values
      // are skipped.
      case NUMBER:
        float x2 = (float) reader.nextDouble();
        float y2 = (float) reader.nextDouble();
        while (reader.hasNext()) {
          reader.skipValue();
        }
        return new PointF(x2 * scale, y2 * scale);
      case BEGIN_OBJECT:
            reader.beginObject();
        // A key that is missing from the object leaves its coordinate at 0.
        float x3 = 0;
        float y3 = 0;
        while (reader.hasNext()) {
          switch (reader.selectName(NAMES)) {
            case 0:
              x3 = parseFloat(reader);
              break;
            case 1:
              y3 = parseFloat(reader);
              break;
            default:
              // An unmatched name is skipped before its value so the next selectName sees a fresh
              // key.
              reader.skipName();
                reader.skipValue();
          }
        }
          reader.endObject();
        return new PointF(x3 * scale, y3 * scale);
      default:
        throw new IllegalArgumentException("Unknown point starts with " + reader.peek());
    }
  }

  public static List<PointF> parsePoints(JsonReader reader, float scale) throws IOException {
    List<PointF> points = new ArrayList<>();

    reader.beginArray();
    // Reads an array of two-number arrays, e.g. [[1,2],[3,4]] with scale 2 gives (2,4) and (6,8).
    // The loop stops at the first element that is not an array.
    while (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
      reader.beginArray();
      points.add(parsePoint(reader, scale));
      reader.endArray();
    }
    reader.endArray();
    return points;
  }

  /**
   * A number is returned as-is; for an array only the first element is used and the rest is
   * skipped.
   */
  public static float parseFloat(JsonReader reader) throws IOException {
    JsonReader.Token token = reader.peek();
    switch (token) {
      case NUMBER:
        return (float) reader.nextDouble();
      case BEGIN_ARRAY:
            reader.beginArray();
        float val = (float) reader.nextDouble();
        while (reader.hasNext()) {
          reader.skipValue();
        }
        reader.endArray();
        return val;
      default:
        throw new IllegalArgumentException("Unknown value for token of type " + token);
    }
  }
}

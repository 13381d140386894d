/*
 * Reads one JSON object describing a text document into DocumentData. Each key is matched against
 * NAMES by position, and any absent key keeps its default. Unrecognized keys are skipped with
 * their values, so extra fields do not stop parsing.
 */
package unnamed;

import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.parser.moshi.JsonEncodingException;
import com.airbnb.lottie.parser.moshi.JsonReader;

public class DocumentDataParser implements ValueParser {
    /**
     * A shared instance; parse keeps all of its state in locals, so one instance can serve every
     * call.
     */
    public static final DocumentDataParser INSTANCE = new DocumentDataParser();
    /**
     * Order matters: selectName returns the index into this list, and each switch case below
     * depends on that index.
     */
    public static final JsonReader.Options NAMES = JsonReader.Options.of("t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of");

    @Override
    public Object parse(JsonReader reader, float scale) throws JsonEncodingException {
        // CENTER is used when the "j" key is absent.
        DocumentData.Justification justification = DocumentData.Justification.CENTER;
        reader.beginObject();
        String text = null;
        String fontFamily = null;
        float fontSize = 0f;
        int tracking = 0;
        float lineHeight = 0f;
        float baselineShift = 0f;
        int fillColor = 0;
        int strokeColor = 0;
        float strokeWidth = 0f;
        // Defaults to true when "of" is absent.
        boolean strokeOverFill = true;
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0: 
                {
                    text = reader.nextString();
                    continue;
                }
                case 1: 
                {
                    fontFamily = reader.nextString();
                    continue;
                }
                case 2: 
                {
                    fontSize = (float)reader.nextDouble();
                    continue;
                }
                case 3: 
                {
                    int justificationIndex = reader.nextInt();
                    justification = DocumentData.Justification.CENTER;
                    // Only indices from 0 up to CENTER's ordinal pick a value; anything else, such
                    // as -1 or a larger index, leaves CENTER.
                    if (justificationIndex <= justification.ordinal() && justificationIndex >= 0) {
                        justification = DocumentData.Justification.values()[justificationIndex];
                    }
                    continue;
                }
                case 4: 
                {
                    tracking = reader.nextInt();
                    continue;
                }
                case 5: 
                {
                    lineHeight = (float)reader.nextDouble();
                    continue;
                }
                case 6: 
                {
                    baselineShift = (float)reader.nextDouble();
                    continue;
                }
                case 7: 
                {
                    // The shared helper turns the color value into a packed int.
                    fillColor = JsonParserUtils.parseColor(reader);
                    continue;
                }
                case 8: 
                {
                    strokeColor = JsonParserUtils.parseColor(reader);
                    continue;
                }
                case 9: 
                {
                    strokeWidth = (float)reader.nextDouble();
                    continue;
                }
                case 10: 
                {
                    strokeOverFill = reader.nextBoolean();
                    continue;
                }
                default:
                {
                    // Skips the unknown name and its value together, so the reader is left on the
                    // next name.
                    reader.skipName();
                    reader.skipValue();
                    continue;
                }
            }
        }

        // Consumes the closing brace, leaving the caller's reader just past this object.
        reader.endObject();
        return new DocumentData(text, fontFamily, fontSize, justification, tracking, lineHeight, baselineShift, fillColor, strokeColor, strokeWidth, strokeOverFill);
    }
}

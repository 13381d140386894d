package unnamed;

import androidx.annotation.DrawableRes;

/**
 * One page of TutorialActivity: a title, a text and a picture.
 */
public class TutorialPage {

    public final String title;
    public final CharSequence text;
    @DrawableRes
    public final int image;

    public TutorialPage(String title, CharSequence text, @DrawableRes int image) {
        this.title = title;
        this.text = text;
        this.image = image;
    }
}

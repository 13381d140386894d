/*
 * Callback that may edit a list of Lottie contents in place through its iterator.
 */
package unnamed;

import java.util.ListIterator;

import com.airbnb.lottie.animation.content.Content;

public interface ContentListModifier {
    void modifyContents(ListIterator<Content> iterator);
}

/*
 * Joins the string forms of items with a fixed separator. join walks the iterable once and
 * converts each item with toCharSequence. The second constructor copies only another joiner's
 * separator.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

public class Joiner {
  
  public final String separator;
  
  public Joiner(String separator) {
    this.separator = Objects.requireNonNull(separator);
  }

  /**
   * Puts the separator only between items: "a", "b", "c" with ", " give "a, b, c", and an empty
   * iterable gives "". A null item throws NullPointerException.
   */
  public final String join(Iterable<?> parts) {
    Iterator<?> parts1 = parts.iterator();
    StringBuilder builder = new StringBuilder();
    try {
      if (parts1.hasNext()) {
        ((Appendable) builder).append(toCharSequence(parts1.next()));
        while (parts1.hasNext()) {
          ((Appendable) builder).append(separator);
          ((Appendable) builder).append(toCharSequence(parts1.next()));
        }
      }
    } catch (IOException e) {
      // Appending to a StringBuilder never throws
      throw new AssertionError(e);
    }
    return builder.toString();
  }
  
  public CharSequence toCharSequence(Object o) {
    Objects.requireNonNull(o);
    return (o instanceof CharSequence) ? (CharSequence) o : o.toString();
  }

  /**
   * The marker argument is not read.
   */
  public Joiner(Joiner prototype, JoinerMarker marker) {
    this.separator = prototype.separator;
  }
}

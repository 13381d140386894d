/*
 * Holds an Android Context and exposes one shared default DialogStyle, an empty interface with a
 * single empty implementation.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder2 {
    public static final DialogStyle DEFAULT_STYLE = new DefaultStyle();

    public interface DialogStyle {
    }

    public static class DefaultStyle implements DialogStyle {
    }

    public Context context;

    public ContextHolder2(Context context) { this.context = context; }
}

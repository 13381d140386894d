package unnamed;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * The menu that holds a SubMenuWrapper.
 */
public class ParentMenuBuilder extends MenuBuilder {

    public ParentMenuBuilder(Context context) {
        super(context);
    }
}

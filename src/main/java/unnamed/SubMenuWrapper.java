/*
 * Propagates item changes in this submenu: after its own SubMenuBuilder handling, it forwards the
 * same structureChanged flag to the parent menu so the parent refreshes too. The parent is cast to
 * MenuBuilder, so getParentMenu must return one.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.RestrictTo;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

/**
 * Submenu that also notifies its parent menu when its items change.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SubMenuWrapper extends SubMenuBuilder {
  public SubMenuWrapper(
      Context context, ParentMenuBuilder parentMenu, MenuItemImpl item) {
    super(context, parentMenu, item);
  }

  @Override
  public void onItemsChanged( boolean structureChanged) {
    super.onItemsChanged( structureChanged);
    ((MenuBuilder) getParentMenu()).onItemsChanged(structureChanged);
  }
}

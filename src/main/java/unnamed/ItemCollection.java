/*
 * An item collection fixed to UiInfo elements, adding nothing to BaseItemCollection.
 */
package unnamed;

public class ItemCollection extends BaseItemCollection<UiInfo> {}

package unnamed;

/**
 * The item type of ItemCollection.
 */
public class UiInfo {
}

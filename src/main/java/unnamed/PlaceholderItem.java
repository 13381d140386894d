package unnamed;

/**
 * A MotionHelper marked as the special item.
 */
public class PlaceholderItem extends MotionHelper {
}

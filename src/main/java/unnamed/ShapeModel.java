package unnamed;

import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * The shape (corners and edges) a ShapeDrawableBase draws; the default is a plain rectangle.
 */
public class ShapeModel extends ShapeAppearanceModel {
}

package unnamed;

import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * A drawable that fills the shape of its ShapeModel.
 */
public class ShapeDrawableBase extends MaterialShapeDrawable {

    public ShapeDrawableBase(ShapeModel shapeModel) {
        super(shapeModel);
    }
}

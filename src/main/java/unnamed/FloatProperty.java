package unnamed;

import android.util.Property;

/**
 * A property wrapper around the <code>float</code> functionality handled by the
 * {@link #setValue(Object, float)} method.
 *
 * @param <T> The class on which the Property is declared.
 */
public abstract class FloatProperty<T> extends Property<T, Float> {

    /**
     * A constructor that takes the name of the property for which this Property
     * will be used.
     *
     * @param name The descriptive name of this property.
     */
    public FloatProperty(String name) {
        // Fixes the value type to Float, matching the Property type argument.
        super(Float.class, name);
    }

    /**
     * A type-specific variant of {@link #set(Object, Object)} for <code>float</code> values.
     */
    public abstract void setValue(T object, float value);

    @Override
    public void set(T object, Float value) {
        // Unboxes and forwards to setValue; a null value throws NullPointerException here.
        setValue(object, value);
    }
}

package com.prinevia;

/**
 * A field converter an EntityStore's factories make.
 */
public interface CursorMapper<T> extends TypeConverter<T> {
}

package com.prinevia;

import java.lang.reflect.Type;

/**
 * Makes the field converter of a type, or returns null to leave the type to the next factory.
 */
public interface TypeConverterFactory {

    TypeConverter<?> create(ConverterRegistry registry, Type type);
}

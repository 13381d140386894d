package com.prinevia;

import java.lang.reflect.Type;

/**
 * A field converter factory that works from an EntityStore.
 */
public interface CursorMapperFactory extends TypeConverterFactory {

    CursorMapper<?> getTypeAdapter(EntityStore store, Type type);

    @Override
    default TypeConverter<?> create(ConverterRegistry registry, Type type) {
        return getTypeAdapter(registry.entityStore, type);
    }
}

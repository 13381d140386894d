package com.prinevia;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches the field converter of each type. Factories are asked in order: plain values, enums, then
 * references to registered entities.
 */
public class ConverterResolver {

    /**
     * Stands for a converter still being made, so a type that refers to itself can be resolved.
     * It forwards to the real converter once that is set.
     */
    public static class DeferredConverter implements TypeConverter<Object> {
        public TypeConverter<?> delegate;

        public TypeConverter<Object> target() {
            if (delegate == null) {
                throw new IllegalStateException("Converter used before it was resolved");
            }
            return (TypeConverter<Object>) delegate;
        }

        @Override
        public SqlType getSchema() {
            return target().getSchema();
        }

        @Override
        public void putValue(Object value, String name, ContentValues values) {
            target().putValue(value, name, values);
        }

        @Override
        public Object readValue(Cursor cursor, int index) {
            return target().readValue(cursor, index);
        }
    }

    public final ConverterRegistry registry;
    public final Map<Type, TypeConverter<?>> cache = new ConcurrentHashMap<>();
    public final ThreadLocal<Map<Type, DeferredConverter>> inProgress = new ThreadLocal<>();
    public final List<TypeConverterFactory> factories = new ArrayList<>();
    /**
     * The entity converters being made on this thread, from the store's TypeAdapterRegistry.
     */
    public final ThreadLocal<Map> registeredTypes;

    public ConverterResolver(ConverterRegistry registry, ThreadLocal<Map> registeredTypes) {
        this.registry = registry;
        this.registeredTypes = registeredTypes;
        factories.add(new ColumnTypeFactory());
        factories.add(new EnumTypeAdapterFactory());
        factories.add(new TypeAdapterFactoryImpl());
    }
}

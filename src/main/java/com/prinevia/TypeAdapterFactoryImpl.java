/*
 * Maps fields whose type is a registered entity class to an INTEGER column that holds the
 * referenced entity's id. The factory returns an adapter only for plain Class types found in
 * entityStore.registeredClasses, and null for anything else. Writing stores
 * converter.getId(value). Reading builds a new instance through the no-arg constructor and sets
 * only its id from the column.
 */
package com.prinevia;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Type;

public class TypeAdapterFactoryImpl implements CursorMapperFactory {
    @Override
    public CursorMapper<?> getTypeAdapter(EntityStore entityStore, Type type) {
        // Parameterized types and other non-Class Types return null here, as do unregistered
        // classes below.
        if (!(type instanceof Class)) {
            return null;
        }

        Class type_ = (Class) type;

        if (entityStore.registeredClasses.contains(type_)) {
            ColumnType<?> entityTable = entityStore.getEntityTable(type_);
            return new CursorValueAdapter(type_, entityTable);
        }

        return null;
    }

    public static class CursorValueAdapter implements CursorMapper<Object> {

        public final ColumnType<Object> converter;
        public final Class<Object> valueClass;

        @SuppressWarnings("unchecked")
        public CursorValueAdapter(Class<Object> type_, ColumnType<?> converter) {
            this.converter = (ColumnType<Object>) converter;
            valueClass = type_;
        }

        @Override
        public ColumnType.SqlType getSchema() {
            return ColumnType.SqlType.INTEGER;
        }

        @Override
        public void putValue(Object value, String key, ContentValues values) {
            values.put(key, converter.getId(value));
        }

        @Override
        public Object readValue(Cursor cursor, int i) {
            long value = cursor.getLong(i);
            Object instance;
            // newInstance needs an accessible no-argument constructor, and its two checked
            // failures are rethrown unchecked. The result carries only its id: a column value of
            // 42 yields a fresh instance whose id is 42.
            try {
                instance = valueClass.newInstance();
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            }
            converter.setId(value, instance);
            return instance;
        }
    }
}

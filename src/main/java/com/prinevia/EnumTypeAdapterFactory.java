/*
 * Maps enum-typed fields to TEXT columns: the factory answers only for enum classes, or for
 * Enum<X> types unwrapped to X, and returns null for any other type. For each enum it yields an
 * EnumAdapter, which stores a constant's toString() and reads it back with Enum.valueOf. The round
 * trip holds only while toString() returns the constant's name.
 */
package com.prinevia;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class EnumTypeAdapterFactory implements CursorMapperFactory {
     
    public static class EnumAdapter<E extends Enum> implements CursorMapper {
        public final Class<E> enumClass;

        public EnumAdapter(Class<E> enumClass) {
            this.enumClass = enumClass;
        }

        @Override
        public SqlType getSchema() {
            return SqlType.TEXT;
        }

        @Override
        public void putValue(Object obj, String column, ContentValues values) {
            values.put(column, ((Enum) obj).toString());
        }

        @Override
        public Object readValue(Cursor cursor, int columnIndex) {
            // Enum.valueOf throws IllegalArgumentException for a stored string that is not a
            // constant name, and NullPointerException for a NULL column.
            return Enum.valueOf(enumClass, cursor.getString(columnIndex));
        }
    }

    @Override
    public CursorMapper<?> getTypeAdapter(EntityStore store, Type type) {
        if(type instanceof ParameterizedType) {
            ParameterizedType target = (ParameterizedType) type;
            // Unwraps Enum<Color> to Color, which then passes the isEnum check below.
            if( target.getRawType() == Enum.class) {
                type = target.getActualTypeArguments()[0];
            }
        }
        if(!(type instanceof Class))
            return null;
        Class clazz = (Class)type;
        if(clazz.isEnum()) {
             return new EnumAdapter<>(clazz);
        } else {
            return null;
        }
    }
}

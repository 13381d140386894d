package com.prinevia;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Converts one field value to a column value and back.
 */
public interface TypeConverter<T> extends TableSchema {

    /**
     * Null when the field has no column.
     */
    SqlType getSchema();

    void putValue(Object value, String name, ContentValues values);

    Object readValue(Cursor cursor, int index);
}

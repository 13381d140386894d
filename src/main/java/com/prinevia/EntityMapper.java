package com.prinevia;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

/**
 * Converts instances of T to table rows and back.
 */
public interface EntityMapper<T> extends TableSchema {

    /**
     * One column of the table: its name, its storage class and the name of an index on it (null
     * for none).
     */
    class ColumnDef {
        public final String name;
        public final SqlType kind;
        public final String index;

        public ColumnDef(String name, SqlType kind, String index) {
            this.name = name;
            this.kind = kind;
            this.index = index;
        }
    }

    String getTableName();

    void toContentValues(T entity, ContentValues values);

    /**
     * In the order fromCursor reads them.
     */
    List<ColumnDef> getColumns();

    Long getId(T entity);

    T fromCursor(Cursor cursor);

    void setId(Long id, T entity);
}

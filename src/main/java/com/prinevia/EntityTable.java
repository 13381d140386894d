package com.prinevia;

/**
 * Access to all columns in a table whose rows are instances of T.
 */
public class EntityTable<T> extends EntityStoreHolder {

    public final ColumnType<T> columnType;

    public EntityTable(EntityStore g, Class<T> c) {
        super(g);
        // Resolved once at construction from the store handed to super.
        this.columnType = store.getEntityTable(c);
    }
}

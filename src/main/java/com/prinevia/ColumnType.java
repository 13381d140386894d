package com.prinevia;

/**
 * The entity converter an EntityStore hands out for a registered class.
 */
public interface ColumnType<T> extends EntityMapper<T> {

    /**
     * Makes the converter of an entity class, or returns null to leave the class to the next
     * factory.
     */
    interface Factory {
        <T> ColumnType<T> create(EntityStore store, Class<T> entityClass);
    }
}

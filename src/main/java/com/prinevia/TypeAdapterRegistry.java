/*
 * Holds, for one EntityStore, a cache of entity converters keyed by class, a per-thread map of
 * pending converters, and a list of converter factories. The constructor passes that same
 * thread-local to the ConverterRegistry it builds, so both work on one pending map per thread. It
 * then adds the single factory.
 */
package com.prinevia;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches the entity converter of each registered class of an EntityStore. Its one factory maps a
 * class by reflection, one column per persistent field.
 */
public class TypeAdapterRegistry {

    /**
     * Stands for an entity converter still being made; it forwards to the real one once set.
     */
    public static class PendingColumnType<T> implements ColumnType<T> {
        public ColumnType<T> delegate;

        /**
         * Every forwarding method below goes through this check. A call made before delegate is
         * set fails with IllegalStateException rather than a NullPointerException.
         */
        public ColumnType<T> target() {
            if (delegate == null) {
                throw new IllegalStateException("Entity converter used before it was resolved");
            }
            return delegate;
        }

        @Override
        public String getTableName() {
            return target().getTableName();
        }

        @Override
        public void toContentValues(T entity, ContentValues values) {
            target().toContentValues(entity, values);
        }

        @Override
        public List<ColumnDef> getColumns() {
            return target().getColumns();
        }

        @Override
        public Long getId(T entity) {
            return target().getId(entity);
        }

        @Override
        public T fromCursor(Cursor cursor) {
            return target().fromCursor(cursor);
        }

        @Override
        public void setId(Long id, T entity) {
            target().setId(id, entity);
        }
    }

    public final EntityStore owner;
    public final Map<Class<?>, ColumnType<?>> adapterCache = new ConcurrentHashMap<>();
    /**
     * A raw Map per thread, shared with the ConverterRegistry, so each thread sees only its own
     * pending entries.
     */
    public final ThreadLocal<Map> pendingAdapters = new ThreadLocal<>();
    public final List<ColumnType.Factory> factories = new ArrayList<>();
    public final ConverterRegistry converters;

    public TypeAdapterRegistry(EntityStore owner) {
        this.owner = owner;
        this.converters = new ConverterRegistry(owner, pendingAdapters);
        factories.add(new ColumnType.Factory() {
            @Override
            public <T> ColumnType<T> create(EntityStore store, Class<T> entityClass) {
                // The store argument is ignored: the mapper is built from the shared converters
                // and the class alone, with empty name and column lists.
                return new ReflectiveEntityMapper<>(converters, entityClass, Collections.<String>emptyList(),
                        Collections.<EntityMapper.ColumnDef>emptyList());
            }
        });
    }
}

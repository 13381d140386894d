/*
 * Resolves the column type for a registered entity class through a TypeAdapterRegistry and caches
 * one result per class, so each class is resolved only once.
 */
package com.prinevia;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class EntityStore {
    /**
     * Classes must be added here before getEntityTable accepts them.
     */
    public Set<Class<?>> registeredClasses = new HashSet<Class<?>>(128);
    public final TypeAdapterRegistry entityCache = new TypeAdapterRegistry(this);


    /**
     * Cache first; on a miss, factories are tried in order and the first non-null result is cached
     * and returned.
     */
    public <T> ColumnType<T> getEntityTable(final Class<T> entityClass) {
        // Unregistered classes are rejected before any cache or factory work.
        if (!registeredClasses.contains(entityClass)) {
            throw new IllegalArgumentException("Entity is not registered: " + entityClass);
        }

        TypeAdapterRegistry registry = entityCache;
        ColumnType adapter = registry.adapterCache.get(entityClass);
        if (adapter == null) {
            boolean ownsPending = false;
            // A per-thread map of types being resolved; only the outermost call on a thread
            // creates and later clears it.
            Map pending = registry.pendingAdapters.get();
            if (pending == null) {
                pending = new HashMap<>(16);
                registry.pendingAdapters.set(pending);
                ownsPending = true;
            }
            // An entry here means this type is already being resolved further up the call stack.
            TypeAdapterRegistry.PendingColumnType existing = (TypeAdapterRegistry.PendingColumnType) pending.get(entityClass);
            if (existing != null) {
                adapter = existing;
            } else {
                try {
                    // The placeholder is registered before factories run, so a factory that asks
                    // for this same type again gets the placeholder instead of recursing forever.
                    TypeAdapterRegistry.PendingColumnType placeholder = new TypeAdapterRegistry.PendingColumnType<>();
                    pending.put(entityClass, placeholder);
                    Iterator<ColumnType.Factory> iterator = registry.factories.iterator();
                    do {
                        if (!iterator.hasNext()) {
                            // Every factory returned null, so no column type exists for this
                            // class.
                            throw new IllegalArgumentException("Cannot convert entity of type " + entityClass);
                        }
                        adapter = iterator.next().create(registry.owner, entityClass);
                    } while (adapter == null);
                    // A placeholder must be filled only once.
                    if (placeholder.delegate != null) {
                        throw new AssertionError();
                    }
                    placeholder.delegate = adapter;
                    // Only a completed resolution is cached; the placeholder lets earlier
                    // recursive callers reach the same adapter.
                    registry.adapterCache.put(entityClass, adapter);
                } finally {
                    // Runs on success and on failure, so a failed type can be retried later.
                    pending.remove(entityClass);
                    // Clearing the thread-local only in the call that created it keeps outer
                    // resolutions on this thread intact.
                    if (ownsPending) {
                        registry.pendingAdapters.remove();
                    }
                }
            }
        }
        return adapter;
    }


}

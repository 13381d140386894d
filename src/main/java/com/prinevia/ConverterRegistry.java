package com.prinevia;

import java.util.Map;
import java.util.Set;

/**
 * The field converters of an EntityStore's entity converters. It shares the store's set of
 * registered entity classes.
 */
public class ConverterRegistry {
    public final EntityStore entityStore;
    public final Set<Class<?>> entityClasses;
    public final ConverterResolver resolver;

    /**
     * pendingEntities holds the entity converters the store is making on the current thread.
     */
    public ConverterRegistry(EntityStore entityStore, ThreadLocal<Map> pendingEntities) {
        this.entityStore = entityStore;
        this.entityClasses = entityStore.registeredClasses;
        this.resolver = new ConverterResolver(this, pendingEntities);
    }
}

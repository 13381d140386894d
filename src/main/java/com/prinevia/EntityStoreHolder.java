/*
 * Exposes the static EntityStore from EntityStoreHolder2, and wraps a per-instance store.
 */
package com.prinevia;

public class EntityStoreHolder {
    public static final EntityStore entityStore = EntityStoreHolder2.store;
    public final EntityStore store;

    public EntityStoreHolder (final EntityStore store) {
        this.store = store;
    }

}

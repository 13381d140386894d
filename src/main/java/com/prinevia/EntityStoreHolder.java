package com.prinevia;

public class EntityStoreHolder {
    public final EntityStore store;

    public EntityStoreHolder (final EntityStore store) {
        this.store = store;
    }

}

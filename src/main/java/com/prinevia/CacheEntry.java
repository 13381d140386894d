/*
 * Node of EntryCache's doubly linked recency list, named in its index by key().
 */
package com.prinevia;

public abstract class CacheEntry {
    public CacheEntry previous, next;

    public abstract String key();
}

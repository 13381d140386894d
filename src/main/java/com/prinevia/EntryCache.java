/*
 * Least-recently-used cache of CacheEntry objects keyed by key(). A HashMap gives lookup, while a
 * doubly linked list through the entries' previous and next fields orders them from head, the most
 * recent, to tail, the least recent. Every method locks on index, and because the lock is
 * reentrant, put, get and touch can call addToHead and removeEntry while holding it.
 */
package com.prinevia;

import java.util.HashMap;

public class EntryCache {

    public final HashMap<String, CacheEntry> index = new HashMap<String, CacheEntry>();

    /**
     * Must be at least 1, since eviction reads tail.
     */
    public final int capacity;

    public CacheEntry head, tail;

    public EntryCache(int capacity) {
        this.capacity = capacity;
    }

    /**
     * Replaces any entry with the same key, then evicts the tail if the cache is full. With
     * capacity 2: put A, then put B gives B,A; get A gives A,B; put C evicts B, leaving C,A.
     */
    public void put(CacheEntry entry) {
        synchronized (index) {
            entry.key();
            final CacheEntry existing = index.remove(entry.key());
            if (existing != null) removeEntry(existing);
            // Clears stale links so addToHead starts from a detached node.
            entry.previous = entry.next = null;

            //Remove oldest entry
            if (index.size() >= capacity) {
                index.remove(tail.key());
                removeEntry(tail);
            }
            addToHead(entry);
            index.put(entry.key(), entry);
        }
    }

    public CacheEntry get(String key) {
        synchronized (index) {
            final CacheEntry entry = index.get(key);
            if (entry != null) {
                removeEntry(entry);
                addToHead(entry);
            }
            return entry;
        }
    }


    /**
     * Unlike get, a lookup that does not count as use.
     */
    public boolean contains(String key) {
        synchronized (index) {
            return index.containsKey(key);
        }
    }

    public void remove(String key) {
        synchronized (index) {
            final CacheEntry entry = index.remove(key);
            if (entry != null) {
                removeEntry(entry);
            }
        }
    }

    /**
     * Does not check for duplicates; callers first unlink an entry already in the list.
     */
    public final void addToHead(CacheEntry entry) {
        synchronized (index) {
            entry.key();
            entry.next = head;
            entry.previous = null;

            if (head != null) {
                head.previous = entry;
            }

            head = entry;

            if (tail == null)
                tail = head;
        }
    }

    /**
     * The entry must currently be linked in this list, because a null previous or next is taken to
     * mean it is the head or the tail.
     */
    public final void removeEntry(CacheEntry entry) {
        synchronized (index) {

            entry.key();
            if (entry.previous != null)
                entry.previous.next = entry.next;
            else
                head = entry.next;

            if (entry.next != null)
                entry.next.previous = entry.previous;
            else
                tail = entry.previous;
        }
    }

    /**
     * Moves the stored entry with the candidate's key to the front, not the candidate itself, and
     * never inserts; returns whether the key was present.
     */
    public boolean touch(CacheEntry candidate) {
        synchronized (index) {
            candidate.key();
            final CacheEntry entry = index.get(candidate.key());
            String message = "\tentry: " + String.valueOf(entry);
            if (entry != null) {
                removeEntry(entry);
                addToHead(entry);
                return true;
            }
            return false;
        }
    }

}

/*
 * Adapts an Android Cursor into an Iterable that turns each row into an object through an
 * EntityMapper. readFirst returns one mapped row and readAll returns every mapped row, and either
 * can close the cursor when it finishes. Each call to iterator() moves the shared cursor back to
 * the position it had when this iterable was built, so iterating again starts over from that row.
 * Two live iterators move the same cursor. Each iterator wraps the cursor in a CursorWrapper2
 * limited to the mapper's columns and hands that wrapper to the mapper.
 */
package com.prinevia;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class CursorIterable<T> implements Iterable<T> {

    public final EntityMapper<T> rowMapper;
    public final int startPosition;
    public final Cursor cursor;


    public CursorIterable(final Cursor cursor, final EntityMapper<T> rowMapper) {
        // Any position of -1 or below is stored as -1. A cursor that is still before its first row
        // therefore starts iteration with moveToNext onto row 0.
        this.startPosition = cursor.getPosition() > -1 ? cursor.getPosition() : -1;
        this.cursor = cursor;
        this.rowMapper = rowMapper;
    }

    /**
     * Returns the first mapped row, or null when there are no rows. The finally block closes the
     * cursor even when the mapper throws.
     */
    public T readFirst(boolean closeCursor) {
        try {
            Iterator<T> rows = this.iterator();
            if (rows.hasNext()) {
                T  objOne = rows.next();
                return objOne;
            }

            T  objTwo = null;
            return objTwo;
        } finally {
            if (closeCursor) {
                this.closeCursor();
            }

        }
    }

    public void closeCursor() {
        if (!this.cursor.isClosed()) {
            this.cursor.close();
        }

    }

    public List<T> readAll(boolean closeCursor) {
        // The list is presized to getCount(), which counts every row even when the start position
        // is past row 0.
        List<T> objectList = new ArrayList<T>(this.cursor.getCount());
        try {
            Iterator<T> rows = this.iterator();

            while(rows.hasNext()) {
                objectList.add(rows.next());
            }

            List<T> objReturn = objectList;
            return objReturn;
        } finally {
            if (closeCursor) {
                this.closeCursor();
            }

        }
    }

    @Override
    public Iterator<T> iterator() {
        // Rewinding here is what lets readFirst, readAll and repeated for-loops each see the rows
        // from the start position.
        this.cursor.moveToPosition(this.startPosition);
        return new CursorIterator<>(this.cursor, this.rowMapper);
    }

    public static class CursorIterator<E> implements Iterator<E> {
        public final Cursor cursor;
        public final EntityMapper<E> rowMapper;
        public boolean hasMore;

        public CursorIterator(Cursor cursor, EntityMapper<E> rowMapper) {
            this.cursor = new CursorWrapper2(cursor, rowMapper.getColumns());
            this.rowMapper = rowMapper;
            // At -1 the iterator steps onto the first row. Otherwise the cursor is already on a
            // row, and there is more to read while the position is below the count. Example: a
            // cursor at position 3 of 5 gives true, and the first next() maps row 3.
            this.hasMore = cursor.getPosition() == -1 ? cursor.moveToNext() : cursor.getPosition() < cursor.getCount();
        }

        @Override
        public boolean hasNext() {
            return this.hasMore;
        }

        @Override
        public E next() {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            } else {
                // The current row is mapped before the cursor advances. moveToNext returns false
                // past the last row, and that ends the iteration.
                E object = this.rowMapper.fromCursor(this.cursor);
                this.hasMore = this.cursor.moveToNext();
                E objReturn = object;
                return objReturn;
            }
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}

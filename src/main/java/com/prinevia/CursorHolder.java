/*
 * Pairs an EntityStore, handed to EntityStoreHolder, with a Cursor kept in a final field.
 */
package com.prinevia;

import android.database.Cursor;

public class CursorHolder extends EntityStoreHolder {
    public final Cursor cursor;

    public CursorHolder(final EntityStore entityStore, final Cursor cursor) {
        super(entityStore);
        this.cursor = cursor;
    }
}

/*
 * Maps entity objects to and from a ContentResolver, using the EntityStore inherited from
 * EntityStoreHolder to find the ColumnType for each class. Reads go through ContentQuery, which
 * pairs a URI with a result class and wraps the resolver's cursor in a CursorIterable. Writes go
 * through insert, which turns an object into ContentValues.
 */
package com.prinevia;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.List;

public class ContentStore extends EntityStoreHolder {
    public final ContentResolver resolver;

    public static class ContentQuery<T> {
        public final ContentStore store;

        public final Uri uri;
        public final Class<T> type;

        public ContentQuery(Uri uri, Class<T> type, ContentStore store){
            this.type = type;
            this.store = store;
            this.uri = uri;
        }

        /**
         * Queries the whole URI with no projection, selection or sort order, so every row and
         * column the provider returns is passed on.
         */
        public CursorIterable<T> query(){
            ContentStore store = this.store;
            ColumnType columnType = store.entityStore.getEntityTable(this.type);
            Cursor cursor = store.resolver.query(this.uri, null, null, null, null);
            // an absent result is served as an empty cursor
            Cursor results = cursor == null ? new MatrixCursor(new String[]{"_id"}) : cursor;
            // The fallback cursor has a single _id column and no rows, so iterating it yields
            // nothing instead of failing on a null cursor.
            return new CursorIterable<>(results, columnType);
        }

        public List<T> list(){
            return this.query().readAll(true);
        }

        public T first(){
            return this.query().readFirst(true);
        }
    }

    /**
     * The row id from the ColumnType picks the target. With no id, the values go to the collection
     * URI; with id 42, they go to uri/42 through ContentUris.withAppendedId.
     */
    public <T> Uri insert(Uri uri, T object) {
        Class<?> clazz = object.getClass();
        ColumnType type = entityStore.getEntityTable(clazz);
        // The capacity is only a size hint taken from the column count.
        ContentValues values = new ContentValues(type.getColumns().size());

        type.toContentValues(object, values);
        Long rowId = type.getId(object);
        if(rowId == null){
            return this.resolver.insert(uri, values);
        } else {
            return this.resolver.insert(ContentUris.withAppendedId(uri, rowId), values);
        }
    }

    public ContentStore(EntityStore store, Context context){
        super(store);
        this.resolver = context.getContentResolver();
    }
}

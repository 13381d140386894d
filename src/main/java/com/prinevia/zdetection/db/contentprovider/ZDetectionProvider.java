/*
 * Exposes threat records and Wi-Fi connection records from the detection database through an
 * Android content provider. onCreate registers URI patterns with numeric codes. Every query,
 * update, delete and insert first resolves its URI to one of those codes, then builds a
 * SchemaMigrator over a readable or writable database from the helper and looks up the entity's
 * table. Threat list queries leave out threats the ThreatResponseManager marks as ignored, and
 * threat cursors are wrapped in ProtectedCursor while Wi-Fi cursors are returned as is. Each
 * successful write notifies observers of the collection URI chosen by getNotificationUri, and the
 * same URI is set on each returned query cursor.
 */
package com.prinevia.zdetection.db.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MergeCursor;
import android.database.sqlite.SQLiteConstraintException;
import android.net.Uri;
import android.text.TextUtils;

import com.prinevia.EntityStoreHolder;
import com.prinevia.SchemaMigrator;
import com.prinevia.CursorIterable;
import com.prinevia.ThreatResponseManager;
import com.prinevia.ColumnType;
import com.prinevia.ProtectedCursor;
import com.prinevia.ZDetectionDatabaseHelper;
import com.prinevia.zdetection.api.v1.ThreatType;
import com.prinevia.zdetection.api.v1.enums.ThreatCategory;
import com.prinevia.zdetection.db.model.Threat;
import com.prinevia.zdetection.db.model.WifiConnection;
import com.prinevia.zdetection.internal.ZDetectionInternal;
import com.prinevia.zips.Zcloud;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import unnamed.StringUtils;

/**
 * Its state is set in onCreate, so uriMatcher and databaseHelper are null until the framework has
 * created the provider.
 */
public class ZDetectionProvider
        extends ContentProvider {
    /**
     * Maps incoming URIs to the integer codes used by every switch below; it is built with -1 as
     * the no-match code, so unknown URIs fall into the default branches.
     */
    public UriMatcher uriMatcher;
    /**
     * Opened per operation: reads use getReadableDatabase and writes use getWritableDatabase, each
     * wrapped in a fresh SchemaMigrator.
     */
    public ZDetectionDatabaseHelper databaseHelper;

    static {
        // Reads the helper's static handler so the helper class is initialized with the provider.
        ZDetectionDatabaseHelper.CorruptionHandler corruptionHandler = ZDetectionDatabaseHelper.corruptionHandler;
    }

    
    /**
     * Registers every pattern under the authority from getAuthority, so a URI with another
     * authority never matches. The trailing * segment is read back as path segment 2, e.g.
     * threats/uuid/abc gives the segments threats, uuid, abc. Returning true reports that the
     * provider loaded.
     */
    public boolean onCreate() {
        Zcloud.no_op_load();
        uriMatcher = new UriMatcher(-1);
        // Code 7 is the full threat list, while codes 8, 9 and 16 each select threats by one
        // column value taken from the path.
        uriMatcher.addURI(getAuthority(getContext()), "threats", 7);
        uriMatcher.addURI(getAuthority(getContext()), "threats/id/*", 8);
        uriMatcher.addURI(getAuthority(getContext()), "threats/uuid/*", 9);
        uriMatcher.addURI(getAuthority(getContext()), "threats/type/*", 16);
        
        // Codes 11 to 13 are category views built from ThreatType in query; getType gives them no
        // MIME type.
        uriMatcher.addURI(getAuthority(getContext()), "threats/network", 11);
        uriMatcher.addURI(getAuthority(getContext()), "threats/apps", 13);
        uriMatcher.addURI(getAuthority(getContext()), "threats/device", 12);
        uriMatcher.addURI(getAuthority(getContext()), "wifi", 14);
        uriMatcher.addURI(getAuthority(getContext()), "wifi/bssid/*", 15);

        databaseHelper = new ZDetectionDatabaseHelper(getContext());


        return true;
    }

    
    public String getType(Uri uri) {
        String type;
        // Codes 11-13 and unmatched URIs get a null type. The Wi-Fi list (14) reports the directory
        // type, and 15 the item type.
        switch (uriMatcher.match(uri)) {
            case 7:
                type = "vnd.android.cursor.dir/vnd.com.prinevia.zdetection.provider.threat";
                break;
            case 8:
                type = "vnd.android.cursor.item/vnd.com.prinevia.zdetection.provider.threat";
                break;
            case 9:
                type = "vnd.android.cursor.item/vnd.com.prinevia.zdetection.provider.threat";
                break;
            case 14:
                type = "vnd.android.cursor.dir/vnd.com.prinevia.zdetection.provider.wifi";
                break;
            case 15:
                type = "vnd.android.cursor.item/vnd.com.prinevia.zdetection.provider.wifi";
                break;
            case 16:
                type = "vnd.android.cursor.dir/vnd.com.prinevia.zdetection.provider.threat";
                break;
            
            case 11:
            case 12:
            case 13:
            default:
                type = null;
        }


        return type;
    }

    
    /**
     * Resolves the URI code and runs one table query for that code. The notification URI from
     * getNotificationUri is set on the result so its observers refresh after writes. Unmatched
     * codes throw, while a missing ThreatResponseManager yields an empty cursor instead.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String startMessage = "start: query: " + uri;
        String startInternalMessage = "start: internal_query: " + uri;

        ThreatResponseManager threatResponseManager = ZDetectionInternal.getThreatResponseManager();
        Cursor result;
        // Without a manager the ignored-threat filter cannot be built, so an empty MergeCursor
        // over zero cursors is returned for any URI, even an unmatched one.
        if (threatResponseManager == null) {
            String noManagerMessage = "no manager " + uri;
            result = new MergeCursor(new Cursor[0]);
        } else {
            int match = uriMatcher.match(uri);
            switch (match) {
                case 15: {
                    String endInternalMessage = "end: internal_query: " + uri;
                    SchemaMigrator migrator = new SchemaMigrator(EntityStoreHolder.entityStore, databaseHelper.getReadableDatabase());
                    // Segment 2 is the BSSID from wifi/bssid/<bssid>; it is bound as an argument,
                    // not spliced into the SQL.
                    String[] args = {(String) uri.getPathSegments().get(2)};
                    ColumnType columnType = migrator.entityStore.getEntityTable(WifiConnection.class);
                    // Returns the newest connection first, and this cursor is not wrapped in
                    // ProtectedCursor.
                    result = migrator.database.query(false, migrator.qualifyTable(columnType.getTableName()), null, "bssid = ?", args, null, null, "connectTime DESC", null);
                    if (result.getPosition() > -1) {
                        result.getPosition();
                    }
                    break;
                }

                case 7: {
                    SchemaMigrator migrator = new SchemaMigrator(EntityStoreHolder.entityStore, databaseHelper.getReadableDatabase());
                    ThreatResponseManager manager = ZDetectionInternal.getThreatResponseManager();
                    manager.ignoredThreats.size();
                    Collection<?> ignoredThreats = manager.ignoredThreats;

                    boolean hasIgnored = ignoredThreats.size() > 0;

                    StringBuilder selectionBuilder = new StringBuilder();
                    if (hasIgnored) {
                        // Ignored values are joined into the SQL text, e.g. ignored {3, 5} gives
                        // threatInternalId NOT IN (3,5).
                        selectionBuilder.append(StringUtils.newBuilder("threatInternalId NOT IN (").append(TextUtils.join(",", ignoredThreats)).append(")").toString());
                    }
                    // The caller's selection is ANDed after the filter, e.g. mitigated = 0 gives
                    // threatInternalId NOT IN (3,5) AND mitigated = 0. Its ? placeholders still
                    // line up with selectionArgs because the filter adds none.
                    if (!TextUtils.isEmpty(selection)) {
                        if (hasIgnored) {
                            selectionBuilder.append(" AND ");
                        }
                        selectionBuilder.append(selection);
                    }
                    String selectionString = selectionBuilder.toString();
                    String[] args;
                    // With no ignored threats and no caller selection, both values are passed as
                    // null, so every threat row is returned.
                    if (!TextUtils.isEmpty(selectionString)) {
                        args = selectionArgs;
                    } else {
                        selectionString = null;
                        args = null;
                    }

                    String endInternalMessage = "end: internal_query: " + uri;
                    Object marker = ProtectedCursor.sharedState;
                    ColumnType columnType = migrator.entityStore.getEntityTable(Threat.class);
                    // The caller's projection and sortOrder are not applied: all columns come back
                    // sorted by mitigated ascending, then newest threatTime first.
                    Cursor cursor = migrator.database.query(false, migrator.qualifyTable(columnType.getTableName()), null, selectionString, args, null, null, "mitigated, threatTime DESC", null);

                    if (cursor.getPosition() > -1) {
                        cursor.getPosition();
                    }
                    result = new ProtectedCursor(cursor);


                    break;
                }

                case 8: {
                    String endInternalMessage = "end: internal_query: " + uri;
                    Object marker = ProtectedCursor.sharedState;
                    SchemaMigrator migrator = new SchemaMigrator(EntityStoreHolder.entityStore, databaseHelper.getReadableDatabase());
                    // Segment 2 of threats/id/<id> is matched against _id, the same id that
                    // insertInternal puts in the URI it returns.
                    String[] args = {(String) uri.getPathSegments().get(2)};
                    ColumnType columnType = migrator.entityStore.getEntityTable(Threat.class);
                    Cursor cursor = migrator.database.query(false, migrator.qualifyTable(columnType.getTableName()), null, "_id = ?", args, null, null, null, null);
                    if (cursor.getPosition() > -1) {
                        cursor.getPosition();
                    }

                    result = new ProtectedCursor(cursor);

                    break;
                }

                case 16: {
                    String endInternalMessage = "end: internal_query: " + uri;
                    Object marker = ProtectedCursor.sharedState;
                    SchemaMigrator migrator = new SchemaMigrator(EntityStoreHolder.entityStore, databaseHelper.getReadableDatabase());
                    // Segment 2 of threats/type/<value> is matched against threatInternalId, the
                    // column the ignored filter also uses.
                    String[] args = {(String) uri.getPathSegments().get(2)};
                    ColumnType columnType = migrator.entityStore.getEntityTable(Threat.class);
                    Cursor cursor = migrator.database.query(false, migrator.qualifyTable(columnType.getTableName()), null, "threatInternalId = ?", args, null, null, null, null);
                    if (cursor.getPosition() > -1) {
                        cursor.getPosition();
                    }

                    result = new ProtectedCursor(cursor);

                    break;
                }

                
                case 9: {
                    String endInternalMessage = "end: internal_query: " + uri;
                    Object marker = ProtectedCursor.sharedState;
                    SchemaMigrator migrator = new SchemaMigrator(EntityStoreHolder.entityStore, databaseHelper.getReadableDatabase());
                    // Segment 2 of threats/uuid/<uuid> selects by threatUUID, the same key that
                    // update uses for code 9.
                    String[] args = {(String) uri.getPathSegments().get(2)};
                    ColumnType columnType = migrator.entityStore.getEntityTable(Threat.class);
                    Cursor cursor = migrator.database.query(false, migrator.qualifyTable(columnType.getTableName()), null, "threatUUID = ?", args, null, null, null, null);
                    if (cursor.getPosition() > -1) {
                        cursor.getPosition();
                    }

                    result = new ProtectedCursor(cursor);

                    break;
                }

            case 11:
            case 12:
            case 13: {
                SchemaMigrator migrator = new SchemaMigrator(EntityStoreHolder.entityStore, databaseHelper.getReadableDatabase());
                ThreatResponseManager manager = ZDetectionInternal.getThreatResponseManager();
                manager.ignoredThreats.size();

                Collection<?> ignoredThreats = manager.ignoredThreats;

                // Collect the ids of non-ignored threat types in the requested category.
                Set<Integer> validIds = new HashSet<>();
                // Code 11 selects NETWORK, code 13 APPLICATION, and the remaining code 12 DEVICE.
                // Types whose value is in the ignored collection are skipped, so that collection
                // is compared with the same integer values stored in threatInternalId.
                for (ThreatType type : ThreatType.values()) {
                    if (!ignoredThreats.contains(type.getValue())) {
                        boolean add = false;
                        if (match == 11) {
                            add = type.getThreatCategory() == ThreatCategory.NETWORK;
                        } else if (match == 13) {
                            add = type.getThreatCategory() == ThreatCategory.APPLICATION;
                        } else {
                            add = type.getThreatCategory() == ThreatCategory.DEVICE;
                        }
                        if (add) {
                            validIds.add(type.getValue());
                        }
                    }
                }

                StringBuilder selectionBuilder = new StringBuilder();
                // Unlike code 7, the IN list is always present, so a caller selection is always
                // joined with AND. If no type qualifies, the list is empty and SQLite matches no
                // rows.
                selectionBuilder.append(StringUtils.newBuilder("threatInternalId  IN (").append(TextUtils.join(",", validIds)).append(")").toString());

                if ((!TextUtils.isEmpty(selection))) {
                   
                    selectionBuilder.append(" AND ");
                    selectionBuilder.append(selection);
                }
                String selectionString = selectionBuilder.toString();

                String endInternalMessage = "end: internal_query: " + uri;

               
                Object marker = ProtectedCursor.sharedState;

                ColumnType columnType = migrator.entityStore.getEntityTable(Threat.class);

                // selectionArgs pass through unchanged because the IN list is literal text with no
                // placeholders.
                Cursor cursor = migrator.database.query(false, migrator.qualifyTable(columnType.getTableName()), null, selectionString, selectionArgs, null, null, "mitigated, threatTime DESC", null);

                if (cursor.getPosition() > -1) {
                    cursor.getPosition();
                }

                result = new ProtectedCursor(cursor);

                break;
            }

            default:
                // Reached only when a manager exists; the no-manager branch never throws.
                throw new RuntimeException("Unknown URI");
            }
        }

        // Registers the cursor with the content resolver, so a later notifyUriChanged on this URI
        // tells the cursor's holders that the data changed.
        result.setNotificationUri(getContext().getContentResolver(), getNotificationUri(uri));
        String endMessage = "end: query: " + uri;

   
        return result;
        
    }

    
    /**
     * Only single threats by UUID (code 9) and the Wi-Fi list (code 14) accept updates. Any other
     * code throws before anything is written or notified. Returns the number of rows changed.
     */
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String startMessage = "start: update: " + uri;

        String startInternalMessage = "start: updateInternal: " + uri;
        int count;
        switch (uriMatcher.match(uri)) {
            case 9: {
                String endInternalMessage = "end: updateInternal: " + uri;
                // Targets the table by the literal name Threat rather than through the entity
                // store, with the UUID from segment 2 as the only condition; the caller's
                // selection is not used.
                count = databaseHelper.getWritableDatabase().update("Threat", values, "threatUUID = ?", new String[]{(String) uri.getPathSegments().get(2)});
                break;
            }
            case 14: {
                String endInternalMessage = "end: updateInternal: " + uri;
                SchemaMigrator migrator = new SchemaMigrator(
                        EntityStoreHolder.entityStore,
                        databaseHelper.getWritableDatabase());
                ColumnType columnType = migrator.entityStore.getEntityTable(WifiConnection.class);
                // The caller's selection and args go straight to the update, so a null selection
                // updates every Wi-Fi row.
                count = migrator.database.update(migrator.qualifyTable(columnType.getTableName()), values, selection, selectionArgs);
                break;
            }
            default:
                throw new RuntimeException("Uri " + uri + " does not allow updates");
        }

        // Observers are notified even when count is 0.
        notifyUriChanged(getNotificationUri(uri));
        String endMessage = "end: update: " + uri;
        return count;
    }

    
    /**
     * Only the whole threat list (code 7) can be deleted. Rows are loaded and removed one at a
     * time through SchemaMigrator.removeRecord rather than by one SQL DELETE, and the return value
     * is how many rows were iterated.
     */
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String startMessage = "start: delete: " + uri;

        String startInternalMessage = "start: deleteInternal: " + uri;

        int match = uriMatcher.match(uri);
        switch (match) {
            case 7:
                if (uri.getPathSegments().size() == 1) {

                    long l = 0L;
                    CursorIterable<?> ci = null;

                    

                    try {
                        SchemaMigrator migrator = new SchemaMigrator(EntityStoreHolder.entityStore, databaseHelper.getWritableDatabase());
                        ColumnType columnType = migrator.entityStore.getEntityTable(Threat.class);
                        // Selects every threat row with no filter, so ignored threats are deleted
                        // too, and the caller's selection is not used.
                        Cursor cursor = migrator.database.query(false, migrator.qualifyTable(columnType.getTableName()), null, null, null, null, null, null, null);
                        ci = new CursorIterable<>(cursor, columnType);
                        CursorIterable.CursorIterator iter = (CursorIterable.CursorIterator) ci.iterator();
                        // Iterates while the iterator's hasMore flag is set; each row becomes a
                        // Threat and is removed through its own SchemaMigrator on the writable
                        // database.
                        while (iter.hasMore) {
                            Threat object = (Threat) iter.next();
                            l += 1L;
                            new SchemaMigrator(EntityStoreHolder.entityStore, databaseHelper.getWritableDatabase()).removeRecord(object);
                        }
                    } finally {
                        if (ci != null) {
                            ci.closeCursor();
                        }
                    }
                    String endInternalMessage = "end: deleteInternal: " + uri;

                    notifyUriChanged(getNotificationUri(uri));

                    String endMessage = "end: delete: " + uri;
                    return (int) l;
                }
                throw new RuntimeException("Uri " + uri + " does not allow individual deletes.");
        }


        throw new RuntimeException("Uri " + uri + " does not allow deletes. Match=" + match);

    }

    
    /**
     * Delegates to insertInternal and notifies observers only after it succeeds. A
     * SQLiteConstraintException, for example from a duplicate key, returns null without notifying,
     * while any other exception propagates.
     */
    public Uri insert(Uri uri, ContentValues values) {
        String startMessage = "start: insert: " + uri;
        try {
            Uri localUri = insertInternal(uri, values);
            notifyUriChanged(getNotificationUri(uri));
            String endMessage = "end: insert: " + uri;
            return localUri;
        } catch (SQLiteConstraintException e) {
            String endMessage = "end: insert: " + uri;
            return null;
        }
    }

    
    /**
     * Inserts into the table chosen by the URI code and returns a URI that query can resolve back
     * to the new row. Codes 7, 8, 9 and 16 all insert a threat and ignore any id, uuid or type in
     * the path.
     */
    public final Uri insertInternal(Uri uri, ContentValues values) {
        String insertUri = null;
        switch (uriMatcher.match(uri)) {
            case 14:
                new SchemaMigrator(
                        EntityStoreHolder.entityStore,
                        databaseHelper.getWritableDatabase()).insertRow(WifiConnection.class, values);

                insertUri = getContentUriWifi(getContext()) + "/bssid/" + values.getAsString("bssid");
                break;
            case 16:
            case 7:
            case 8:
            case 9:
                // The forensic JSON is replaced by the return value of ProtectedCursor.a before
                // insertion, so stored rows hold that value, not the caller's string.
                values.put("threatForensicJSON", ProtectedCursor.a(values.getAsString("threatForensicJSON")));
                SchemaMigrator schemaMigrator = new SchemaMigrator(EntityStoreHolder.entityStore, databaseHelper.getWritableDatabase());

                long id = schemaMigrator.insertRow(Threat.class, values);

                insertUri = getContentUriThreats(getContext()) + "/id/" + id;
                break;
            case 11:
            case 12:
            case 13:
            case 15:
            default:
                throw new RuntimeException("Uri " + uri + " does not allow inserts");
        }

        return Uri.parse(insertUri);
    }

    public static Uri getContentUriWifi(Context context) {
        return Uri.parse(StringUtils.newBuilder("content://").append(getAuthority(context)).append("/wifi").toString());
    }

    /**
     * Derives the authority from the host package, e.g. package com.example.app gives
     * com.example.app.zdetection.provider. If getPackageName throws, including on a null context,
     * a fixed authority is used.
     */
    public static String getAuthority(Context context) {
        String authority;
        try {
            authority = context.getPackageName() + ".zdetection.provider";
        } catch (Exception e) {
            authority = "com.prinevia.zdetection.zdetection.provider";

        }
        return authority;
    }

    /**
     * Passing null as the observer means no registered observer is left out of the notification.
     */
    public final void notifyUriChanged(Uri uri) {
        String startMessage = "Start: Notifying listeners about content provider changes: notifyUri=" + uri;
        getContext().getContentResolver().notifyChange(uri, null);
        String endMessage = "End: Notifying listeners about content provider changes: notifyUri=" + uri;
    }

    /**
     * Every threat URI maps to the /threats collection and both Wi-Fi URIs map to /wifi, so one
     * change notifies all views of that collection. Category codes 11 to 13 and unmatched URIs
     * fall back to the bare authority root.
     */
    public final Uri getNotificationUri(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 7:
            case 8:
            case 9:
            case 16:
                return getContentUriThreats(getContext());
            case 15:
            case 14:
                return getContentUriWifi(getContext());
        }
        return Uri.parse(StringUtils.newBuilder("content://").append(getAuthority(getContext())).toString());

        
    }


    /**
     * These builders produce the URIs matched in onCreate: /threats is code 7, /threats/apps 13,
     * /threats/device 12 and /threats/network 11. The type URI has no trailing segment, so callers
     * must append one to match code 16.
     */
    public static Uri getContentUriThreats(Context context) {
        return Uri.parse(StringUtils.newBuilder("content://").append(getAuthority(context)).append("/threats").toString());
    }
    public static Uri getContentUriThreatsApps(Context context) {
        return Uri.parse(StringUtils.newBuilder("content://").append(getAuthority(context)).append("/threats/apps").toString());
    }
    public static Uri getContentUriThreatsDevice(Context context) {
        return Uri.parse(StringUtils.newBuilder("content://").append(getAuthority(context)).append("/threats/device").toString());
    }
    public static Uri getContentUriThreatsNetwork(Context context) {
        return Uri.parse(StringUtils.newBuilder("content://").append(getAuthority(context)).append("/threats/network").toString());
    }
    public static Uri getContentUriThreatsByType(Context context) {
        return Uri.parse(StringUtils.newBuilder("content://").append(getAuthority(context)).append("/threats/type").toString());
    }
}

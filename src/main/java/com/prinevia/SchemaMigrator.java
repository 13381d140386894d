package com.prinevia;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

/**
 * Works on the tables of an EntityStore's registered classes in one database: creates and widens
 * them, and inserts and removes rows.
 */
public class SchemaMigrator {
    public final EntityStore entityStore;
    public final SQLiteDatabase database;

    public SchemaMigrator(EntityStore entityStore, SQLiteDatabase database) {
        this.entityStore = entityStore;
        this.database = database;
    }

    /**
     * The table name quoted as an SQL identifier.
     */
    public String qualifyTable(String tableName) {
        return "\"" + tableName.replace("\"", "\"\"") + "\"";
    }

    /**
     * Inserts the values as a new row of the class's table and returns its _id. A constraint
     * violation throws SQLiteConstraintException.
     */
    public long insertRow(Class<?> entityClass, ContentValues values) {
        ColumnType<?> type = entityStore.getEntityTable(entityClass);
        return database.insertOrThrow(qualifyTable(type.getTableName()), null, values);
    }

    /**
     * Deletes the entity's row by its _id; false when it has none or no row was deleted.
     */
    public boolean removeRecord(Object entity) {
        ColumnType<Object> type = (ColumnType<Object>) entityStore.getEntityTable(entity.getClass());
        Long id = type.getId(entity);
        if (id == null) {
            return false;
        }
        return database.delete(qualifyTable(type.getTableName()), "_id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    /**
     * Creates the table of each registered class, and adds the columns an existing table lacks.
     * Columns are never dropped, so rows written by an older schema stay readable.
     */
    public void migrate() {
        for (Class<?> entityClass : entityStore.registeredClasses) {
            ColumnType<?> type = entityStore.getEntityTable(entityClass);
            String table = qualifyTable(type.getTableName());
            Set<String> existing = getColumnNames(table);
            StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (EntityMapper.ColumnDef column : type.getColumns()) {
                if (column.kind == TableSchema.SqlType.JOIN || "_id".equals(column.name)) {
                    continue;
                }
                String definition = qualifyTable(column.name) + " " + column.kind.name();
                if (existing.isEmpty()) {
                    create.append(", ").append(definition);
                } else if (!existing.contains(column.name)) {
                    database.execSQL("ALTER TABLE " + table + " ADD COLUMN " + definition);
                }
            }
            if (existing.isEmpty()) {
                database.execSQL(create.append(")").toString());
            }
            for (EntityMapper.ColumnDef column : type.getColumns()) {
                if (column.index != null && column.kind != TableSchema.SqlType.JOIN) {
                    database.execSQL("CREATE INDEX IF NOT EXISTS " + qualifyTable(column.index) + " ON " + table + " (" + qualifyTable(column.name) + ")");
                }
            }
        }
    }

    /**
     * Empty when the table does not exist.
     */
    public Set<String> getColumnNames(String table) {
        Set<String> names = new HashSet<>();
        Cursor cursor = database.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                names.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return names;
    }
}

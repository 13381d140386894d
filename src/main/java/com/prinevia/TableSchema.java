package com.prinevia;

/**
 * The storage classes a column can have. Entity and field converters both describe their columns
 * with it.
 */
public interface TableSchema {

    enum SqlType {
        TEXT,
        INTEGER,
        REAL,
        BLOB,
        /**
         * A column that is listed but never written or created.
         */
        JOIN
    }
}

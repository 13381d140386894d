/*
 * Wraps a Cursor so that callers read columns by their position in a list of column definitions
 * instead of by name. The constructor resolves each definition's name to the wrapped cursor's
 * index once, storing -1 for names the cursor lacks. Every typed getter translates through that
 * table, and absent columns read as 0, null, or null-valued. Name lookups through getColumnIndex
 * and getColumnIndexOrThrow are refused, so all access goes through these positions.
 */
package com.prinevia;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.Arrays;
import java.util.List;

public class CursorWrapper2 extends CursorWrapper {

    public String[] columnNames;
    /**
     * Holds one entry per column definition: the wrapped cursor's index, or -1.
     */
    public final int[] columnIndices;

    public CursorWrapper2(Cursor cursor, List<ColumnType.ColumnDef> colDefs) {
        super(cursor);

        // initialize arrays

        final int count = colDefs.size();
        String[] colNames = new String[count];

        // the columns must be in the same order as they would be returned from
        // entityConverter#getColumns!

        for(int i = count - 1; i >= 0; --i) {
            colNames[i] = colDefs.get(i).name;
        }

        this.columnNames = colNames;
        this.columnIndices = new int[count];
        Arrays.fill(columnIndices, -1);

        // initialize

        super.getColumnNames();

        int size = 0;

        for (int i = 0; i < count; ++i) {
            // Calls the parent lookup, since this class's own getColumnIndex throws.
            final int ci = super.getColumnIndex(colNames[i]);
            columnIndices[i] = ci;

            // size ends as the position of the last definition found in the cursor.
            if (ci != -1) {
                size = i;
            }
        }

        // pare size to exactly the size we need -- no excess

        if (size + 1 < count) {
            // Keeps names up to and including the last found column. With 4 definitions found only
            // at positions 0 and 2, size becomes 3 and getColumnCount reports 3. If none is found,
            // one name is kept.
            ++size;
            final String[] cn = new String[size];
            System.arraycopy(colNames, 0, cn, 0, size);
            colNames = cn;
        }

        // save

        this.columnNames = colNames;
    }

    @Override
    public String[] getColumnNames() {
        // Returns the field itself, which may be shorter than columnIndices.
        return this.columnNames;
    }

    @Override
    public int getColumnIndex(String columnName) {
        throw new RuntimeException("Don't use getColumnIndex(), but use the indices supplied in the constructor.\n" +
                                   "For use in an EntityConverter, the columns and indices are always in the same order as returned from EntityConverter.getColumns()");
    }

    @Override
    public int getColumnIndexOrThrow(String columnName) {
        throw new RuntimeException("Don't use getColumnIndex(), but use the indices supplied in the constructor.\n" +
                                   "For use in an EntityConverter, the columns and indices are always in the same order as returned from EntityConverter.getColumns()");
    }

    @Override
    public int getColumnCount() {
        return this.columnNames.length;
    }

    @Override
    public byte[] getBlob(final int columnIndex) {
        // columnIndex is a position in the definition list; a value outside 0..count-1 throws
        // ArrayIndexOutOfBoundsException.
        final int idx = this.columnIndices[columnIndex];
        if (idx == -1) {
            return null;
        }
        return super.getBlob(idx);
    }

    @Override
    public double getDouble(int columnIndex) {
        final int idx = this.columnIndices[columnIndex];
        if (idx == -1) {
            return 0;
        }
        return super.getDouble(idx);
    }

    @Override
    public float getFloat(int columnIndex) {
        final int idx = this.columnIndices[columnIndex];
        if (idx == -1) {
            return 0;
        }
        return super.getFloat(idx);
    }

    @Override
    public int getInt(int columnIndex) {
        final int idx = this.columnIndices[columnIndex];
        if (idx == -1) {
            return 0;
        }
        return super.getInt(idx);
    }

    @Override
    public long getLong(int columnIndex) {
        final int idx = this.columnIndices[columnIndex];
        if (idx == -1) {
            return 0;
        }
        return super.getLong(idx);
    }

    @Override
    public short getShort(int columnIndex) {
        final int idx = this.columnIndices[columnIndex];
        if (idx == -1) {
            return 0;
        }
        return super.getShort(idx);
    }

    @Override
    public String getString(int columnIndex) {
        final int idx = this.columnIndices[columnIndex];
        if (idx == -1) {
            return null;
        }
        return super.getString(idx);
    }

    @Override
    public boolean isNull(int columnIndex) {
        final int idx = this.columnIndices[columnIndex];
        if (idx == -1) {
            // A column missing from the cursor reports as null, consistent with getString and
            // getBlob returning null.
            return true;
        }
        return super.isNull(idx);
    }
}

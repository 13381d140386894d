/*
 * Maps Java value types to adapters that write a field into Android ContentValues, read it back
 * from a Cursor column, and report the SQLite column type to declare for it. A static table,
 * filled once when the class loads, keys each supported class to an adapter. Primitive and boxed
 * forms are separate keys. getTypeAdapter only looks a type up in that table. A caller picks an
 * adapter by the field's type, then uses getSchema when declaring the column, putValue when
 * writing a row, and readValue with the column index when reading one back.
 */
package com.prinevia;

import android.content.ContentValues;
import android.database.Cursor;

import com.prinevia.TableSchema.SqlType;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;

public class ColumnTypeFactory implements CursorMapperFactory {
    /**
     * Keyed by exact Class objects, so Integer.TYPE and Integer.class are separate entries
     * pointing at equivalent adapters. The map is public, static and mutable, so any code can add
     * entries, and every later lookup sees them. The static block puts 19 entries, which fits
     * within the initial capacity of 25.
     */
    public static HashMap<Type, CursorMapper<?>> adapters = new HashMap<>(25);

    @Override
    public CursorMapper<?> getTypeAdapter(EntityStore registry, Type type) {
        // Parameterized and other non-Class types, such as List<String>, return null here, as does
        // any Class with no entry in the table; the registry argument is not used.
        if (!(type instanceof Class<?>)){
            return null;
        }
        return adapters.get(type);
    }


    public static class IntegerAdapter implements CursorMapper {

        @Override
        public SqlType getSchema() {
            return SqlType.INTEGER;
        }

        @Override
        public void putValue(Object value, String name, ContentValues values) {
            // The value arrives as Object, so an int field comes in boxed; the cast needs an
            // Integer and throws ClassCastException for any other type.
            values.put(name,((Integer)value));
        }

        @Override
        public Object readValue(Cursor cursor, int tempIndex) {
            return cursor.getInt(tempIndex);
        }
    }

    public static class FloatAdapter implements CursorMapper {

        @Override
        public SqlType getSchema() {
            return SqlType.REAL;
        }

        @Override
        public void putValue(Object value, String name, ContentValues values) {
            values.put(name,((Float)value));
        }

        @Override
        public Object readValue(Cursor cursor, int tempIndex) {
            return cursor.getFloat(tempIndex);
        }
    }

    public static class ShortAdapter implements CursorMapper {

        @Override
        public SqlType getSchema() {
            return SqlType.REAL;
        }

        @Override
        public void putValue(Object value, String name, ContentValues values) {
            values.put(name,((Short)value));
        }

        @Override
        public Object readValue(Cursor cursor, int tempIndex) {
            return cursor.getShort(tempIndex);
        }
    }

    public static class DoubleAdapter implements CursorMapper {

        @Override
        public SqlType getSchema() {
            return SqlType.REAL;
        }

        @Override
        public void putValue(Object value, String name, ContentValues values) {
            values.put(name,((Double)value));
        }

        @Override
        public Object readValue(Cursor cursor, int tempIndex) {
            return cursor.getDouble(tempIndex);
        }
    }

    public static class LongAdapter implements CursorMapper {

        @Override
        public SqlType getSchema() {
            return SqlType.INTEGER;
        }

        @Override
        public void putValue(Object value, String name, ContentValues values) {
            values.put(name,((Long)value));
        }

        @Override
        public Object readValue(Cursor cursor, int tempIndex) {
            return cursor.getLong(tempIndex);
        }
    }

    public static class ByteAdapter implements CursorMapper {

        @Override
        public SqlType getSchema() {
            return SqlType.INTEGER;
        }

        @Override
        public void putValue(Object value, String name, ContentValues values) {
            values.put(name,((Byte)value));
        }

        @Override
        public Object readValue(Cursor cursor, int tempIndex) {
            // The column is read as an int and narrowed, so only values from -128 to 127
            // round-trip; a stored 300 reads back as (byte)300, which is 44.
            return (byte)cursor.getInt(tempIndex);
        }
    }
    public static class ByteArrayAdapter implements CursorMapper<byte[]>{

        @Override
        public SqlType getSchema() {
            return SqlType.BLOB;
        }

        @Override
        public void putValue(Object value, String name, ContentValues values) {
            // The array goes into a BLOB column unchanged, and readValue returns the bytes from
            // getBlob.
            values.put(name,((byte[])value));
        }

        @Override
        public Object readValue(Cursor cursor, int tempIndex) {
            return cursor.getBlob(tempIndex);
        }
    }

    public static class BooleanAdapter implements CursorMapper {

        @Override
        public SqlType getSchema() {
            return SqlType.INTEGER;
        }

        @Override
        public void putValue(Object value, String name, ContentValues values) {
            // SQLite keeps a Boolean as the integer 1 or 0, which readValue then compares against
            // 1.
            values.put(name,((Boolean)value));
        }

        @Override
        public Object readValue(Cursor cursor, int tempIndex) {
            Boolean result;
            try{
                // Only exactly 1 reads as true; 0, 2 or -1 all read as false.
                result = cursor.getInt(tempIndex) == 1;
            } catch(NumberFormatException e){
                // perhaps is not an integer
                String stringValue = cursor.getString(tempIndex);
                // Fallback for a column where getInt throws NumberFormatException: only the exact
                // lowercase text "true" gives true, and "TRUE" or "1" as text give false.
                result = "true".equals(stringValue);
            }
            return result;
        }
    }

    public static class StringAdapter implements CursorMapper {

        @Override
        public SqlType getSchema() {
            return SqlType.TEXT;
        }

        @Override
        public void putValue(Object value, String name, ContentValues values) {
            values.put(name,((String)value));
        }

        @Override
        public Object readValue(Cursor cursor, int tempIndex) {
            return cursor.getString(tempIndex);
        }
    }

    public static class BigIntegerAdapter implements CursorMapper {

        @Override
        public SqlType getSchema() {
            return SqlType.TEXT;
        }

        @Override
        public void putValue(Object value, String name, ContentValues values) {
            // Storing decimal text keeps values wider than 64 bits exact, which an INTEGER column
            // could not hold; 2^70 is written and read back digit for digit.
            values.put(name,((BigInteger)value).toString());
        }

        @Override
        public Object readValue(Cursor cursor, int tempIndex) {
            String value = cursor.getString(tempIndex);
            // The stored text must parse as a decimal integer, or the BigInteger constructor
            // throws NumberFormatException.
            return new BigInteger(value);
        }
    }

    public static class BigDecimalAdapter implements CursorMapper {

        @Override
        public SqlType getSchema() {
            return SqlType.TEXT;
        }

        @Override
        public void putValue(Object value, String name, ContentValues values) {
            // toPlainString avoids exponent notation, so new BigDecimal("1E+3") is written as
            // "1000"; it reads back equal in value but with scale 0 instead of -3.
            values.put(name,((BigDecimal)value).toPlainString());
        }

        @Override
        public Object readValue(Cursor cursor, int tempIndex) {
            String value = cursor.getString(tempIndex);
            return new BigDecimal(value);
        }
    }

    public static class DateAdapter implements CursorMapper {

        @Override
        public SqlType getSchema() {
            return SqlType.INTEGER;
        }

        @Override
        public void putValue(Object value, String name, ContentValues values) {
            Date date = (Date)value;
            // Dates are stored as epoch milliseconds in an INTEGER column, and readValue rebuilds
            // them with new Date(long), so precision is one millisecond.
            values.put(name,date.getTime());
        }

        @Override
        public Object readValue(Cursor cursor, int tempIndex) {
            long milli = cursor.getLong(tempIndex);
            return new Date(milli);
        }
    }

    static {
        // Runs once at class load, before any lookup can happen. Because lookup uses the exact
        // key, only java.util.Date itself matches; a subclass such as java.sql.Date finds no
        // adapter.
        adapters.put(BigDecimal.class, new BigDecimalAdapter());
        adapters.put(BigInteger.class, new BigIntegerAdapter());

        adapters.put(String.class, new StringAdapter());

        adapters.put(Integer.TYPE, new IntegerAdapter());
        adapters.put(Integer.class, new IntegerAdapter());
        adapters.put(Float.TYPE, new FloatAdapter());
        adapters.put(Float.class, new FloatAdapter());
        adapters.put(Short.TYPE, new ShortAdapter());
        adapters.put(Short.class, new ShortAdapter());
        adapters.put(Double.TYPE, new DoubleAdapter());
        adapters.put(Double.class, new DoubleAdapter());
        adapters.put(Long.TYPE, new LongAdapter());
        adapters.put(Long.class, new LongAdapter());
        adapters.put(Byte.TYPE, new ByteAdapter());
        adapters.put(Byte.class, new ByteAdapter());
        adapters.put(byte[].class, new ByteArrayAdapter());

        adapters.put(Boolean.TYPE, new BooleanAdapter());
        adapters.put(Boolean.class, new BooleanAdapter());

        adapters.put(Date.class, new DateAdapter());
    }
}

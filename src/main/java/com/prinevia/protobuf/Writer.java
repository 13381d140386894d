package com.prinevia.protobuf;

import java.util.List;
import java.util.Map;

/**
 * Interface for writing object fields to a binary protocol buffer.
 */
public interface Writer {
  /**
   * Callers must issue write calls in the field-number order that fieldOrder() returns: ASCENDING
   * writes field 1 before field 2, and DESCENDING does the reverse.
   */
  public enum FieldOrder {
    ASCENDING, DESCENDING
  }

  /**
   * Gets whether the order of writing calls should be maintained in ascending field order or
   * descending field order.
   */
  FieldOrder fieldOrder();

  //
  // Single field writer methods
  //

  void writeSInt32(int fieldNumber, int value);

  /**
   * The int carries an unsigned 32-bit value written as four bytes, so a negative input stands for
   * a large number: -1 is written as 4294967295.
   */
  void writeFixed32(int fieldNumber, int value);

  /**
   * Reads the int as unsigned, like writeFixed32, but uses varint encoding, so small values take
   * fewer bytes than large or negative ones.
   */
  void writeUInt32(int fieldNumber, int value);

  void writeEnum(int fieldNumber, int value);

  void writeSFixed32(int fieldNumber, int value);

  void writeInt64(int fieldNumber, long value);

  void writeSInt64(int fieldNumber, long value);

  /**
   * The long carries an unsigned 64-bit value, so -1L stands for 2^64 - 1.
   */
  void writeFixed64(int fieldNumber, long value);

  /**
   * Reads the long as unsigned, like writeFixed64, but uses varint encoding, so -1L takes the
   * maximum of ten bytes.
   */
  void writeUInt64(int fieldNumber, long value);

  void writeSFixed64(int fieldNumber, long value);

  void writeFloat(int fieldNumber, float value);

  void writeDouble(int fieldNumber, double value);

  void writeBool(int fieldNumber, boolean value);

  /**
   * Written as UTF-8, so the byte length can exceed value.length(): "é" is one char but two bytes.
   */
  void writeString(int fieldNumber, String value);

  void writeBytes(int fieldNumber, ByteString value);

  void writeMessage(int fieldNumber, Object value);

  void writeMessage(int fieldNumber, Object value, Schema schema);

  /**
   * Writes a group field value.
   */
  @Deprecated
  void writeGroup(int fieldNumber, Object value, Schema schema);

  /**
   * Writes the start of a group field.
   */
  @Deprecated
  void writeStartGroup(int fieldNumber);

  /**
   * Writes the end of a group field.
   */
  @Deprecated
  void writeEndGroup(int fieldNumber);

  <K, V> void writeMap(int fieldNumber, MapEntryLite.Metadata<K, V> metadata, Map<K, V> map);

  //
  // Repeated scalar fields
  //

  /** Writes a repeated {@code int32} field to the output. */
  void writeInt32List(int fieldNumber, List<Integer> value, boolean packed) ;

  /** Writes a repeated {@code fixed32} field to the output. */
  void writeFixed32List(int fieldNumber, List<Integer> value, boolean packed) ;

  /** Writes a repeated {@code int64} field to the output. */
  void writeInt64List(int fieldNumber, List<Long> value, boolean packed) ;

  /** Writes a repeated {@code uint64} field to the output. */
  void writeUInt64List(int fieldNumber, List<Long> value, boolean packed) ;

  /** Writes a repeated {@code fixed64} field to the output. */
  void writeFixed64List(int fieldNumber, List<Long> value, boolean packed) ;

  /** Writes a repeated {@code float} field to the output. */
  void writeFloatList(int fieldNumber, List<Float> value, boolean packed) ;

  /** Writes a repeated {@code double} field to the output. */
  void writeDoubleList(int fieldNumber, List<Double> value, boolean packed) ;

  /** Writes a repeated {@code bool} field to the output. */
  void writeBoolList(int fieldNumber, List<Boolean> value, boolean packed) ;

  /** Writes a repeated {@code string} field to the output. */
  void writeStringList(int fieldNumber, List<String> value)
      ;

  /** Writes a repeated {@code bytes} field to the output. */
  void writeBytesList(int fieldNumber, List<ByteString> value);

  /** Writes a repeated {@code uint32} field to the output. */
  void writeUInt32List(int fieldNumber, List<Integer> value, boolean packed) ;

  /** Writes a repeated {@code enum} field to the output. */
  void writeEnumList(int fieldNumber, List<Integer> value, boolean packed) ;

  /** Writes a repeated {@code sfixed32} field to the output. */
  void writeSFixed32List(int fieldNumber, List<Integer> value, boolean packed);

  /** Writes a repeated {@code sfixed64} field to the output. */
  void writeSFixed64List(int fieldNumber, List<Long> value, boolean packed);

  /** Writes a repeated {@code sint32} field to the output. */
  void writeSInt32List(int fieldNumber, List<Integer> value, boolean packed) ;

  /** Writes a repeated {@code sint64} field to the output. */
  void writeSInt64List(int fieldNumber, List<Long> value, boolean packed) ;

  //
  // Repeated object fields
  //

  /** Writes a repeated message field to the output. */
  void writeMessageList(int fieldNumber, List<?> value, Schema schema);

  /** 
   * Writes a repeated group field to the output.
   */
  @Deprecated
  void writeGroupList(int fieldNumber, List<?> value, Schema schema);
  
  /** Writes an {@code int32} field. */
  void writeInt32(int fieldNumber, int value);

  /** Writes a message set item. */
  void writeMessageSetItem(int fieldNumber, Object value);
}

/*
 * Maps objects of a class to table rows by reflection. The constructor walks the class and its
 * superclasses, skips ignored, final, static and transient fields, finds a TypeConverter for each
 * field's generic type through the registry's resolver, and keeps a binding for every field whose
 * converter has a schema; a field named _id also becomes the id binding. The bindings' columns,
 * followed by the expected columns, form the column list. The other methods use these bindings,
 * and fromCursor reads cursor column i into binding i, so cursor columns must follow binding
 * order.
 */
package com.prinevia;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ReflectiveEntityMapper<T> implements ColumnType<T> {

  /**
   * Everything needed to move one field's value to or from its column: the reflective field, a
   * column name equal to the field name, the declared class, the converter and its SQL type.
   */
  public static class FieldBinding {
    public EntityMapper.SqlType kind;
    public Field field;
    public String columnName;
    public Class<?> fieldType;
    public TypeConverter<Object> converter;
  }

  /**
   * Bindings in discovery order, subclass fields before superclass fields; fromCursor depends on
   * this order.
   */
  public final FieldBinding fields[];
  public final List<EntityMapper.ColumnDef> columns;
  public final ConverterRegistry registry;
  public final Class<T> type;
  /**
   * Binding for the field named _id, or null when there is none, in which case getId returns null
   * and setId does nothing.
   */
  public FieldBinding idField;

  public ReflectiveEntityMapper(ConverterRegistry registry, Class<T> type, Collection<String> ignoreFields, Collection<EntityMapper.ColumnDef> expectedColumns) {
    this.registry = registry;
    Objects.requireNonNull(registry);
    Field declaredFields[];
    // Only a type without a superclass skips the walk; otherwise fields of every ancestor are
    // gathered, starting with the type itself.
    if (type.getSuperclass() == null) {
      declaredFields = type.getDeclaredFields();
    } else {
      ArrayList<Field> allDeclaredFields = new ArrayList<>(256);
      Class<?> current = type;
      do {
        Field[] fields = current.getDeclaredFields();
        allDeclaredFields.addAll(Arrays.asList(fields));
        current = current.getSuperclass();
      } while (current != null);
      declaredFields = allDeclaredFields.toArray(new Field[allDeclaredFields.size()]);
    }
    ArrayList<EntityMapper.ColumnDef> cs = new ArrayList<>(declaredFields.length);
    this.type = type;
    List<FieldBinding> fs = new ArrayList<>();
    for (Field field : declaredFields) {
      // Ignored names match by field name alone, so they also drop same-named fields declared in
      // superclasses.
      if (ignoreFields.contains(field.getName())) continue;

      int m = field.getModifiers();
      boolean skip = Modifier.isFinal(m) | Modifier.isStatic(m) | Modifier.isTransient(m);
      if (skip) continue;
      field.getGenericType();
      Type genericType = field.getGenericType();
      ConverterResolver resolver = this.registry.resolver;
      // A converter already cached for this exact generic type is reused; otherwise one is
      // resolved below.
      TypeConverter<?> converter = resolver.cache.get(genericType);
      if (converter == null) {
        // Converters being resolved on this thread, so recursive types get a deferred one.
        Map pending = resolver.inProgress.get();
        boolean ownsPending;
        // The first resolution on a thread creates the pending map and owns it, so only that
        // outermost call removes it in the finally block.
        if (pending == null) {
          pending = new HashMap<>(16);
          resolver.inProgress.set(pending);
          ownsPending = true;
        } else {
          ownsPending = false;
        }
        converter = (ConverterResolver.DeferredConverter) pending.get(genericType);
        resolve: {
          // A pending deferred converter means this type is already being resolved further up the
          // stack, and it is used as is, unless the type is a class listed both among the
          // registry's entity classes and in the resolver's registered types, in which case it is
          // resolved again.
          if (converter != null) {
            Map entities = resolver.registeredTypes.get();
            if (!(genericType instanceof Class)) {
              break resolve;
            }
            ConverterRegistry owner = resolver.registry;
            Class<?> fieldClass = (Class<?>) genericType;
            if (!owner.entityClasses.contains(fieldClass) || !entities.containsKey(genericType)) {
              break resolve;
            }
          }
          try {
            // The deferred converter is published before the factories run, so a factory that
            // meets this type again while building its converter gets the deferred one.
            ConverterResolver.DeferredConverter deferred = new ConverterResolver.DeferredConverter();
            pending.put(genericType, deferred);
            Iterator<TypeConverterFactory> iterator = resolver.factories.iterator();
            // Factories are tried in order and the first non-null converter wins; if every factory
            // returns null, an IllegalArgumentException names the type.
            do {
              if (!iterator.hasNext()) {
                throw new IllegalArgumentException("Cannot convert field of type" + genericType);
              }
              converter = iterator.next().create(resolver.registry, genericType);
            } while (converter == null);
            // The new deferred converter must still be empty; it is then pointed at the real
            // converter, which is also cached for later lookups.
            if (deferred.delegate != null) {
              throw new AssertionError();
            }
            deferred.delegate = converter;
            resolver.cache.put(genericType, converter);
          } finally {
            // Whether resolution succeeds or throws, the type leaves the pending map, and the
            // outermost call clears the thread's map.
            pending.remove(genericType);
            if (ownsPending) {
              resolver.inProgress.remove();
            }
          }
        }
      }
      // A converter whose schema is null gives the field no column, so the field is not mapped at
      // all.
      if (converter.getSchema() != null) {
        FieldBinding fb = new FieldBinding();
        fb.field = field;
        // Making the field accessible lets private and inherited fields be read and written later.
        if (!fb.field.isAccessible()) {
          fb.field.setAccessible(true);
        }
        fb.columnName = field.getName();
        fb.fieldType = field.getType();
        fb.converter = (TypeConverter<Object>) converter;
        fb.kind = converter.getSchema();
        fs.add(fb);
        if ("_id".equals(fb.columnName)) {
          idField = fb;
        }
        cs.add(new EntityMapper.ColumnDef(fb.columnName, fb.kind, null));
      }
    }
    // Expected columns come after the field columns, so they never shift the binding-to-column
    // index used by fromCursor.
    cs.addAll(expectedColumns);
    this.columns = Collections.unmodifiableList(cs);
    this.fields = fs.toArray(new FieldBinding[fs.size()]);
  }

  @Override
  public String getTableName() {
    // The table is named after the class's simple name; a nested class Outer.Inner maps to table
    // Inner.
    return type.getSimpleName();
  }

  @Override
  public void toContentValues(T entity, ContentValues values) {
    for (FieldBinding b : fields) {
      if (b.kind == EntityMapper.SqlType.JOIN) {
        // Join columns are not written.
        continue;
      }
      try {
        Object value = b.field.get(entity);
        // A null _id is left out of the values entirely, while any other null field becomes an
        // explicit NULL entry.
        if (value == null) {
          if (!b.columnName.equals("_id")) {
            values.putNull(b.columnName);
          }
        } else {
          // Non-null values are written by the field's own converter under its column name.
          b.converter.putValue(value, b.columnName, values);
        }
      } catch (IllegalAccessException e) {
        throw new RuntimeException(e);
      }
    }
  }

  @Override
  public List<EntityMapper.ColumnDef> getColumns() {
    return columns;
  }

  @Override
  public Long getId(T entity) {
    if (idField != null) {
      try {
        // Field.get boxes a primitive long, so the cast works for both long and Long id fields.
        return (Long)idField.field.get(entity);
      } catch (IllegalArgumentException e) {
        throw new RuntimeException(e);
      } catch (IllegalAccessException e) {
        throw new RuntimeException(e);
      }
    }
    return null;
  }

  @Override
  public T fromCursor(Cursor cursor) {
    T entity;
    try {
      // newInstance needs an accessible no-argument constructor; its failures are rethrown
      // unchecked.
      entity = this.type.newInstance();
      int columnCount = cursor.getColumnCount();
      // The loop stops when either the bindings or the columns run out; four bindings and a
      // three-column cursor set only the first three fields.
      for (int i = 0; i < this.fields.length && i < columnCount; i++) {
        FieldBinding binding = this.fields[i];
        Class<?> fType = binding.fieldType;
        // SQL NULL clears object fields, but primitive fields keep the values the new instance was
        // created with, since null cannot be stored in a primitive.
        if (cursor.isNull(i)) {
          if (!fType.isPrimitive()) {
            binding.field.set(entity, null);
          }
        } else {
          Object value = binding.converter.readValue(cursor, i);
          binding.field.set(entity, value);
        }
      }
    } catch (InstantiationException e) {
      throw new RuntimeException(e);
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }
    return entity;
  }

  @Override
  public void setId(Long id, T entity) {
    if (idField != null) {
      try {
        // Setting a null id on a primitive long field throws IllegalArgumentException, which is
        // rethrown unchecked.
        idField.field.set(entity, id);
      } catch (IllegalArgumentException e) {
        throw new RuntimeException(e);
      } catch (IllegalAccessException e) {
        throw new RuntimeException(e);
      }
    }
  }
}

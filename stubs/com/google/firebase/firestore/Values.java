// Stand-in for the Firestore client: converts model objects to stored field maps and back,
// and compares stored values for queries.
package com.google.firebase.firestore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Converts model objects to flat field maps and back by reflection, and orders stored values for
 * queries. Unlike the Firestore client, which also stores lists, nested maps, timestamps and other
 * types, this handles only scalar fields, so any document holding such a value cannot be written
 * here.
 */
final class Values {
  private Values() {}

  /** Stored form: null, String, Long, Double, Boolean; enums become their name. */
  static Object toStored(Object v) {
    if (v == null || v instanceof String || v instanceof Boolean || v instanceof Long
        || v instanceof Double) {
      return v;
    }
    if (v instanceof Integer || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
    if (v instanceof Float) return ((Float) v).doubleValue();
    if (v instanceof Character) return v.toString();
    if (v instanceof Enum) return ((Enum<?>) v).name();
    // Lists, maps, dates and any other object types end up here and throw, whereas the Firestore
    // client stores arrays, nested maps and timestamps as field values.
    throw new IllegalArgumentException("Unsupported Firestore field value: " + v.getClass().getName());
  }

  /** Fields of a Map or of a bean (getters and public non-static fields). */
  static Map<String, Object> toMap(Object obj) {
    if (obj == null) throw new IllegalArgumentException("Document data must not be null");
    Map<String, Object> data = new HashMap<>();
    if (obj instanceof Map) {
      for (Map.Entry<?, ?> e : ((Map<?, ?>) obj).entrySet()) {
        data.put(String.valueOf(e.getKey()), toStored(e.getValue()));
      }
      return data;
    }
    try {
      for (Method m : obj.getClass().getMethods()) {
        String name = m.getName();
        if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0
            || m.isBridge() || name.equals("getClass")) {
          continue;
        }
        Class<?> t = m.getReturnType();
        String prop = null;
        if (name.startsWith("get") && name.length() > 3 && t != void.class) {
          prop = name.substring(3);
        } else if (name.startsWith("is") && name.length() > 2
            && (t == boolean.class || t == Boolean.class)) {
          prop = name.substring(2);
        }
        if (prop == null) continue;
        m.setAccessible(true);
        data.put(Character.toLowerCase(prop.charAt(0)) + prop.substring(1), toStored(m.invoke(obj)));
      }
      for (Field f : obj.getClass().getFields()) {
        if (!Modifier.isStatic(f.getModifiers())) data.put(f.getName(), toStored(f.get(obj)));
      }
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("Could not read fields of " + obj.getClass().getName(), e);
    }
    return data;
  }

  /** Builds an object with its no-arg constructor and fills it through setters or public fields. */
  static <T> T toObject(Map<String, Object> data, Class<T> type) {
    try {
      Constructor<T> constructor = type.getDeclaredConstructor();
      constructor.setAccessible(true);
      T obj = constructor.newInstance();
      for (Map.Entry<String, Object> e : data.entrySet()) {
        String name = e.getKey();
        Method setter = findSetter(type, "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
        if (setter != null) {
          Class<?> t = setter.getParameterTypes()[0];
          if (e.getValue() != null || !t.isPrimitive()) setter.invoke(obj, convert(e.getValue(), t));
          continue;
        }
        Field field = findField(type, name); // unknown fields are ignored
        if (field != null && (e.getValue() != null || !field.getType().isPrimitive())) {
          field.set(obj, convert(e.getValue(), field.getType()));
        }
      }
      return obj;
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException("Could not deserialize object of " + type.getName(), e);
    }
  }

  private static Method findSetter(Class<?> type, String name) {
    for (Method m : type.getMethods()) {
      if (m.getName().equals(name) && m.getParameterTypes().length == 1
          && !Modifier.isStatic(m.getModifiers())) {
        m.setAccessible(true);
        return m;
      }
    }
    return null;
  }

  private static Field findField(Class<?> type, String name) {
    for (Field f : type.getFields()) {
      if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers())) return f;
    }
    return null;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Object convert(Object v, Class<?> t) {
    if (v == null) return null;
    if (t == String.class) return v.toString();
    if (v instanceof Number) {
      Number n = (Number) v;
      if (t == int.class || t == Integer.class) return n.intValue();
      if (t == long.class || t == Long.class) return n.longValue();
      if (t == double.class || t == Double.class) return n.doubleValue();
      if (t == float.class || t == Float.class) return n.floatValue();
    }
    if ((t == boolean.class || t == Boolean.class) && v instanceof Boolean) return v;
    if (t.isEnum()) return Enum.valueOf((Class<? extends Enum>) t, v.toString());
    if (t.isInstance(v)) return v;
    throw new IllegalArgumentException("Cannot convert " + v + " to " + t.getName());
  }

  /** Query equality: null matches missing/null, numbers by numeric value. */
  static boolean equal(Object a, Object b) {
    if (a instanceof Number && b instanceof Number) return compare(a, b) == 0;
    return a == null ? b == null : a.equals(b);
  }

  /** Ordering: null, booleans, numbers (numerically), strings (lexically), then anything else. */
  static int compare(Object a, Object b) {
    int rank = Integer.compare(rank(a), rank(b));
    if (rank != 0) return rank;
    if (a instanceof Number) {
      if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
      return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
    }
    if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
    if (a instanceof String) return ((String) a).compareTo((String) b);
    return 0;
  }

  private static int rank(Object v) {
    if (v == null) return 0;
    if (v instanceof Boolean) return 1;
    if (v instanceof Number) return 2;
    if (v instanceof String) return 3;
    return 4;
  }
}

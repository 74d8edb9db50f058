// Stand-in for Firebase's Realtime Database client and its server: the data at a location, as it
// stood when the snapshot was taken.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(ref == null ? null : ref.child(path), Query.at(value, Query.split(path)));
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> type) {
        return type.cast(convert(value, type));
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<String, Object> entry : Query.children(value).entrySet()) {
            children.add(new DataSnapshot(ref.child(entry.getKey()), entry.getValue()));
        }
        return children;
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null || type.isInstance(value)) {
            return value;
        }
        if (value instanceof Number && type == Integer.class) {
            return ((Number) value).intValue();
        }
        if (value instanceof Number && type == Long.class) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number && type == Double.class) {
            return ((Number) value).doubleValue();
        }
        if (!(value instanceof Map) || type.getName().startsWith("java.")) {
            throw new DatabaseException("Can't convert " + value.getClass().getSimpleName() + " to " + type.getSimpleName());
        }
        try {
            Object bean = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<String, Object> entry : Query.children(value).entrySet()) {
                fill(bean, entry.getKey(), entry.getValue());
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't make a " + type.getSimpleName() + ": " + e);
        }
    }

    /** Sets the bean's setter or field whose name matches the key, ignoring case; other keys are passed over. */
    private static void fill(Object bean, String key, Object value) throws ReflectiveOperationException {
        // Keys match setters and fields ignoring case, private fields are set as well, and keys
        // that match nothing are dropped silently. The real client matches property names exactly,
        // sets only public fields, and logs a warning for keys it cannot place.
        for (Method setter : bean.getClass().getMethods()) {
            if (setter.getName().equalsIgnoreCase("set" + key) && setter.getParameterTypes().length == 1) {
                setter.invoke(bean, convert(value, setter.getParameterTypes()[0]));
                return;
            }
        }
        for (Field field : bean.getClass().getDeclaredFields()) {
            if (field.getName().equalsIgnoreCase(key)) {
                field.setAccessible(true);
                field.set(bean, convert(value, field.getType()));
                return;
            }
        }
    }
}

// Stand-in for Firebase's Realtime Database client and its server: a location in the in-memory
// tree held by FirebaseDatabase, with its writes.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference extends Query {

    private static long pushes;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null, null, null);
    }

    DatabaseReference(FirebaseDatabase database, String path) {
        this(database, split(path));
    }

    public DatabaseReference child(String path) {
        List<String> keys = new ArrayList<>(this.path);
        keys.addAll(split(path));
        return new DatabaseReference(database, keys);
    }

    /** A new child whose key sorts after every key pushed before it. */
    public DatabaseReference push() {
        // The key is "-" followed by 13 digits of milliseconds and a 6-digit counter, unlike the
        // real client's 20-character push ids.
        return child(String.format("-%013d%06d", System.currentTimeMillis(), ++pushes));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Task<Void> setValue(Object value) {
        database.set(path, toData(value));
        // The returned task is already complete. The real client completes it only after the
        // server accepts the write.
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Strings, booleans, longs and doubles stay; whole numbers become longs; beans and maps become maps. */
    static Object toData(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean
                || value instanceof Long || value instanceof Double) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        Map<String, Object> map = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), toData(entry.getValue()));
            }
        } else {
            // Only getters are read. The real client also serializes public fields.
            for (Method getter : value.getClass().getMethods()) {
                String name = getter.getName();
                int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
                if (prefix == 0 || name.length() == prefix || getter.getParameterTypes().length > 0
                        || Modifier.isStatic(getter.getModifiers()) || name.equals("getClass")) {
                    continue;
                }
                String property = Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1);
                try {
                    map.put(property, toData(getter.invoke(value)));
                } catch (Exception e) {
                    throw new DatabaseException("Can't read " + name + ": " + e);
                }
            }
        }
        map.values().removeAll(Collections.singleton(null));
        return map.isEmpty() ? null : map;
    }
}

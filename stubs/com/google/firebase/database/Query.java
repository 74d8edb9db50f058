// Stand-in for Firebase's Realtime Database client and its server: a location with an optional
// order and range, read from the in-memory tree held by FirebaseDatabase.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final String orderBy;
    private final String equal, start, end;

    Query(FirebaseDatabase database, List<String> path, String orderBy, String equal, String start, String end) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equal = equal;
        this.start = start;
        this.end = end;
    }

    public Query orderByChild(String key) {
        // Calling this on a query that already has an order silently replaces that order here,
        // whereas Firebase throws an IllegalArgumentException when a second orderBy is added.
        return new Query(database, path, key, equal, start, end);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value, start, end);
    }

    public Query startAt(String value) {
        return new Query(database, path, orderBy, equal, value, end);
    }

    public Query endAt(String value) {
        return new Query(database, path, orderBy, equal, start, value);
    }

    /**
     * The flag is ignored here, whereas Firebase keeps this location's data cached and synced on
     * the device even while no listener is attached.
     */
    public void keepSynced(boolean keepSynced) {
        // Every listener already sees every change.
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        register(new Registration(listener, null, false));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        register(new Registration(listener, null, true));
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        register(new Registration(null, listener, false));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        unregister(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        unregister(listener);
    }

    private void register(Registration registration) {
        database.registrations.add(registration);
        database.post(registration);
    }

    private void unregister(Object listener) {
        for (Registration registration : new ArrayList<>(database.registrations)) {
            if (registration.value == listener || registration.child == listener) {
                registration.remove();
            }
        }
    }

    DatabaseReference ref() {
        return new DatabaseReference(database, path);
    }

    /** The children of this location, in this query's order, filtered by its range. */
    private Map<String, Object> result() {
        Object node = database.get(path);
        // Without orderByChild, this stub ignores equalTo, startAt and endAt and keeps the node's
        // own map order, whereas Firebase sorts children by priority and then key, and applies the
        // range to that order.
        if (!(node instanceof Map) || orderBy == null) {
            return children(node);
        }
        List<Map.Entry<String, Object>> entries = new ArrayList<>(children(node).entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                int byValue = compareValues(ordered(a.getValue()), ordered(b.getValue()));
                // Ties fall back to plain string order of keys, whereas Firebase puts keys that
                // parse as 32-bit integers first, sorted numerically.
                return byValue != 0 ? byValue : a.getKey().compareTo(b.getKey());
            }
        });
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : entries) {
            Object value = ordered(entry.getValue());
            if ((equal == null || compareValues(value, equal) == 0)
                    && (start == null || compareValues(value, start) >= 0)
                    && (end == null || compareValues(value, end) <= 0)) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    private Object ordered(Object child) {
        return new DataSnapshot(null, child).child(orderBy).getValue();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> children(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : Collections.<String, Object>emptyMap();
    }

    /** The node that the keys lead to from this one, or null. */
    static Object at(Object node, List<String> keys) {
        for (String key : keys) {
            node = children(node).get(key);
        }
        return node;
    }

    /** Missing first, then false, true, numbers, strings and maps. */
    static int compareValues(Object a, Object b) {
        int byType = Integer.compare(rank(a), rank(b));
        if (byType != 0) {
            return byType;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return (Boolean) value ? 2 : 1;
        if (value instanceof Number) return 3;
        if (value instanceof String) return 4;
        return 5;
    }

    /** One listener on this query, with what it was last told. */
    class Registration {
        final ValueEventListener value;
        final ChildEventListener child;
        private final boolean once;
        private boolean removed, delivered;
        private Object lastValue;
        private Map<String, Object> lastChildren = new LinkedHashMap<>();

        Registration(ValueEventListener value, ChildEventListener child, boolean once) {
            this.value = value;
            this.child = child;
            this.once = once;
        }

        void remove() {
            removed = true;
            database.registrations.remove(this);
        }

        void deliver() {
            if (removed) {
                return;
            }
            Map<String, Object> now = result();
            if (value != null) {
                Object current = orderBy == null ? database.get(path) : (now.isEmpty() ? null : now);
                if (!delivered || !Objects.equals(current, lastValue)) {
                    delivered = true;
                    lastValue = current;
                    if (once) {
                        remove();
                    }
                    value.onDataChange(new DataSnapshot(ref(), current));
                }
                return;
            }
            List<String> keys = new ArrayList<>(lastChildren.keySet());
            for (String key : lastChildren.keySet()) {
                if (!now.containsKey(key)) {
                    keys.remove(key);
                    child.onChildRemoved(snapshot(key, lastChildren.get(key)));
                }
            }
            String previous = null;
            int index = 0;
            for (Map.Entry<String, Object> entry : now.entrySet()) {
                String key = entry.getKey();
                DataSnapshot snapshot = snapshot(key, entry.getValue());
                int was = keys.indexOf(key);
                if (was < 0) {
                    keys.add(index, key);
                    child.onChildAdded(snapshot, previous);
                } else {
                    if (!entry.getValue().equals(lastChildren.get(key))) {
                        child.onChildChanged(snapshot, previous);
                    }
                    if (was != index) {
                        keys.remove(was);
                        keys.add(index, key);
                        child.onChildMoved(snapshot, previous);
                    }
                }
                previous = key;
                index++;
            }
            lastChildren = now;
        }

        private DataSnapshot snapshot(String key, Object data) {
            return new DataSnapshot(ref().child(key), data);
        }
    }

    static List<String> split(String path) {
        List<String> keys = new ArrayList<>(Arrays.asList(path.split("/")));
        keys.removeAll(Collections.singleton(""));
        return keys;
    }
}

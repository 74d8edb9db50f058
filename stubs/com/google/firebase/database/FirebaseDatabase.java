// Stand-in for Firebase's Realtime Database client and its server: the data lives in this
// process's memory, loaded from the JSON file named by the system property
// "firebase.database.json" when the database is first created.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /** The whole tree. Maps are never changed once stored: a write builds new maps along its path. */
    private Object root;
    final List<Query.Registration> registrations = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            String file = System.getProperty("firebase.database.json");
            if (file != null) {
                try {
                    String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
                    instance.root = fromJson(new JSONObject(json));
                } catch (Exception e) {
                    throw new DatabaseException("Can't load " + file + ": " + e);
                }
            }
        }
        return instance;
    }

    public void setPersistenceEnabled(boolean enabled) {
        // The data is only ever held in memory.
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    Object get(List<String> path) {
        return Query.at(root, path);
    }

    void set(List<String> path, Object value) {
        root = with(root, path, 0, value);
        for (Query.Registration registration : new ArrayList<>(registrations)) {
            post(registration);
        }
    }

    /** Delivers what has changed for a listener, on the main thread, after the caller returns. */
    void post(final Query.Registration registration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                registration.deliver();
            }
        });
    }

    private static Object with(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        Map<String, Object> map = new TreeMap<>();
        if (node instanceof Map) {
            map.putAll(Query.children(node));
        }
        Object child = with(map.get(path.get(i)), path, i + 1, value);
        if (child == null) {
            map.remove(path.get(i));
        } else {
            map.put(path.get(i), child);
        }
        return map.isEmpty() ? null : map;
    }

    private static Object fromJson(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new TreeMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object child = fromJson(((JSONObject) json).get(key));
                if (child != null) {
                    map.put(key, child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (json instanceof JSONArray) {
            JSONObject byIndex = new JSONObject();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                byIndex.put(String.valueOf(i), ((JSONArray) json).get(i));
            }
            return fromJson(byIndex);
        }
        return json == JSONObject.NULL ? null : DatabaseReference.toData(json);
    }
}

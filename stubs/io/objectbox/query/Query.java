/*
 * Stand-in for ObjectBox (io.objectbox:objectbox-java 3.8.0), whose JNI library is served for
 * x86_64 Linux only, so the real stores cannot open on Arm. Pure Java, it loads no library:
 * a built query: each call reads the box as it is then.
 */
package io.objectbox.query;

import com.google.gson.JsonObject;

import io.objectbox.Box;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class Query<T> {
    private final Box<T> box;
    private final Predicate<JsonObject> where;
    private final Comparator<JsonObject> order;

    Query(Box<T> box, Predicate<JsonObject> where, Comparator<JsonObject> order) {
        this.box = box;
        this.where = where;
        this.order = order;
    }

    public List<T> find() {
        return box.findRows(where, order);
    }

    /** The first match (by order, else by id), or null. */
    public T findFirst() {
        List<T> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    /** Removes the matches; gives how many. */
    public long remove() {
        return box.removeRows(where);
    }
}

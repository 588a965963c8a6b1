/*
 * Stand-in for ObjectBox (io.objectbox:objectbox-java 3.8.0), whose JNI library is served for
 * x86_64 Linux only, so the real stores cannot open on Arm. Pure Java, it loads no library:
 * builds a query from conditions (all must hold) and sort orders, read by property name from the
 * stored objects.
 */
package io.objectbox.query;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.objectbox.Box;
import io.objectbox.Property;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.function.Predicate;

public class QueryBuilder<T> {
    private final Box<T> box;
    private Predicate<JsonObject> where = row -> true;
    private Comparator<JsonObject> order;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    /** Integer (and boolean, as 1/0) properties equal to value. */
    public QueryBuilder<T> equal(Property<T> property, long value) {
        where = where.and(row -> {
            JsonElement e = row.get(property.name);
            if (e == null || !e.isJsonPrimitive()) return false;
            JsonPrimitive p = e.getAsJsonPrimitive();
            return p.isBoolean() ? (p.getAsBoolean() ? 1 : 0) == value : p.isNumber() && p.getAsLong() == value;
        });
        return this;
    }

    /** Ascending by property; nulls first, strings ignoring case, as the real default. */
    public QueryBuilder<T> order(Property<T> property) {
        Comparator<JsonObject> next = Comparator.comparing(row -> row.get(property.name), QueryBuilder::compare);
        order = order == null ? next : order.thenComparing(next);
        return this;
    }

    private static int compare(JsonElement a, JsonElement b) {
        boolean aNull = a == null || a.isJsonNull(), bNull = b == null || b.isJsonNull();
        if (aNull || bNull) return Boolean.compare(!aNull, !bNull);
        JsonPrimitive x = a.getAsJsonPrimitive(), y = b.getAsJsonPrimitive();
        if (x.isNumber() && y.isNumber()) return new BigDecimal(x.getAsString()).compareTo(new BigDecimal(y.getAsString()));
        if (x.isBoolean() && y.isBoolean()) return Boolean.compare(x.getAsBoolean(), y.getAsBoolean());
        return String.CASE_INSENSITIVE_ORDER.compare(x.getAsString(), y.getAsString());
    }

    public Query<T> build() {
        return new Query<>(box, where, order);
    }
}

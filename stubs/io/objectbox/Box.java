/*
 * Stand-in for ObjectBox (io.objectbox:objectbox-java 3.8.0), whose JNI library is served for
 * x86_64 Linux only, so the real stores cannot open on Arm. Pure Java, it loads no library:
 * the objects of one entity class, kept by id in memory as their JSON (Gson, nulls kept), so each
 * read gives fresh objects, and saved after every change to STORE-FOLDER/DBNAME.json with the last id
 * given. put goes through the entity's generated cursor, which writes the assigned id back.
 */
package io.objectbox;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.objectbox.query.QueryBuilder;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

public class Box<T> {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, Box<?>> HANDLES = new ConcurrentHashMap<>();

    private final BoxStore store;
    private final EntityInfo<T> info;
    private final File file;
    private final long handle = NEXT_HANDLE.getAndIncrement();
    private final TreeMap<Long, JsonObject> rows = new TreeMap<>();
    private long lastId;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
        this.file = new File(store.directory, info.getDbName() + ".json");
        HANDLES.put(handle, this);
        if (file.isFile()) {
            try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                JsonObject saved = JsonParser.parseReader(in).getAsJsonObject();
                lastId = saved.get("lastId").getAsLong();
                for (Map.Entry<String, JsonElement> row : saved.getAsJsonObject("rows").entrySet()) {
                    rows.put(Long.parseLong(row.getKey()), row.getValue().getAsJsonObject());
                }
            } catch (IOException | RuntimeException e) {
                throw new IllegalStateException("Could not read " + file, e);
            }
        }
    }

    static Box<?> forHandle(long handle) {
        return HANDLES.get(handle);
    }

    /** The id a put stores under: the one given, or the next free one for 0. */
    synchronized long idFor(long id) {
        if (id == 0) return ++lastId;
        lastId = Math.max(lastId, id);
        return id;
    }

    public long put(T entity) {
        synchronized (store) {
            long id = info.getCursorFactory().createCursor(new Transaction(store), handle, store).put(entity);
            rows.put(id, GSON.toJsonTree(entity).getAsJsonObject());
            save();
            return id;
        }
    }

    public T get(long id) {
        synchronized (store) {
            JsonObject row = rows.get(id);
            return row == null ? null : toEntity(row);
        }
    }

    public List<T> getAll() {
        synchronized (store) {
            List<T> all = new ArrayList<>();
            for (JsonObject row : rows.values()) all.add(toEntity(row));
            return all;
        }
    }

    public long count() {
        synchronized (store) {
            return rows.size();
        }
    }

    public boolean remove(T entity) {
        synchronized (store) {
            boolean removed = rows.remove(info.getIdGetter().getId(entity)) != null;
            if (removed) save();
            return removed;
        }
    }

    public void removeAll() {
        synchronized (store) {
            rows.clear();
            save();
        }
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** For Query (not in the real Box): the objects whose row matches, in id order, then sorted by order when given. */
    public List<T> findRows(Predicate<JsonObject> where, Comparator<JsonObject> order) {
        synchronized (store) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject row : rows.values()) if (where.test(row)) found.add(row);
            if (order != null) found.sort(order);
            List<T> entities = new ArrayList<>();
            for (JsonObject row : found) entities.add(toEntity(row));
            return entities;
        }
    }

    /** For Query (not in the real Box): removes the objects whose row matches, gives how many. */
    public long removeRows(Predicate<JsonObject> where) {
        synchronized (store) {
            int before = rows.size();
            rows.values().removeIf(where);
            long removed = before - rows.size();
            if (removed > 0) save();
            return removed;
        }
    }

    private T toEntity(JsonObject row) {
        return GSON.fromJson(row, info.getEntityClass());
    }

    private void save() {
        JsonObject saved = new JsonObject();
        saved.addProperty("lastId", lastId);
        JsonObject all = new JsonObject();
        for (Map.Entry<Long, JsonObject> row : rows.entrySet()) all.add(String.valueOf(row.getKey()), row.getValue());
        saved.add("rows", all);
        try {
            store.directory.mkdirs();
            File tmp = new File(file.getPath() + ".tmp");
            try (Writer out = Files.newBufferedWriter(tmp.toPath(), StandardCharsets.UTF_8)) {
                GSON.toJson(saved, out);
            }
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + file, e);
        }
    }
}

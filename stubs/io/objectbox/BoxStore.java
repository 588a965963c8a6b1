/*
 * Stand-in for ObjectBox (io.objectbox:objectbox-java 3.8.0), whose JNI library is served for
 * x86_64 Linux only, so the real stores cannot open on Arm. Pure Java, it loads no library:
 * a store is a folder holding one JSON file per box. Opening a folder that is already open in this
 * JVM gives the same store (the real library refuses a second open), so both see the same data.
 */
package io.objectbox;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxStore {
    private static final Map<String, BoxStore> OPEN = new HashMap<>();

    final File directory;
    private final Map<Class<?>, EntityInfo<?>> entities = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    private BoxStore(File directory) {
        this.directory = directory;
    }

    static synchronized BoxStore open(File directory, List<EntityInfo<?>> entities) {
        String key = directory.getAbsolutePath();
        BoxStore store = OPEN.get(key);
        // A folder deleted since it was opened starts empty.
        if (store == null || !directory.isDirectory()) {
            store = new BoxStore(directory);
            OPEN.put(key, store);
        }
        directory.mkdirs();
        synchronized (store) {
            for (EntityInfo<?> info : entities) store.entities.put(info.getEntityClass(), info);
        }
        return store;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> info = (EntityInfo<T>) entities.get(entityClass);
            if (info == null) throw new IllegalArgumentException(entityClass + " is not a known entity");
            box = new Box<>(this, info);
            boxes.put(entityClass, box);
        }
        return box;
    }
}

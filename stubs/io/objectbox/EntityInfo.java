/*
 * Stand-in for ObjectBox (io.objectbox:objectbox-java 3.8.0), whose JNI library is served for
 * x86_64 Linux only, so the real stores cannot open on Arm. Pure Java, it loads no library:
 * an entity's meta data, implemented by the generated *_ classes.
 */
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public interface EntityInfo<T> extends java.io.Serializable {
    String getEntityName();

    String getDbName();

    Class<T> getEntityClass();

    int getEntityId();

    Property<T>[] getAllProperties();

    Property<T> getIdProperty();

    IdGetter<T> getIdGetter();

    CursorFactory<T> getCursorFactory();
}

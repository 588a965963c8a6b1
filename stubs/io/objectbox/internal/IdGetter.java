/*
 * Stand-in for ObjectBox (io.objectbox:objectbox-java 3.8.0), whose JNI library is served for
 * x86_64 Linux only, so the real stores cannot open on Arm. Pure Java, it loads no library:
 * reads an entity's id (the generated *_ classes implement it).
 */
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}

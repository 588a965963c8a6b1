/*
 * Stand-in for ObjectBox (io.objectbox:objectbox-java 3.8.0), whose JNI library is served for
 * x86_64 Linux only, so the real stores cannot open on Arm. Pure Java, it loads no library:
 * the base of the generated cursors. Their put hands the values to the collect calls, which here
 * only settle the object's id: the id given, or the box's next one when it is 0. The box then keeps
 * the object itself (see Box).
 */
package io.objectbox;

public abstract class Cursor<T> {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 1 << 1;

    protected final Transaction tx;
    /** The handle of the box this cursor writes to. */
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
    }

    protected abstract long getId(T entity);

    public abstract long put(T entity);

    public EntityInfo<T> getEntityInfo() {
        return entityInfo;
    }

    // The values of a put come in chunks of fixed slots; only the call flagged complete carries the id.
    private static long collect(long cursor, long keyIfComplete, int flags) {
        return (flags & PUT_FLAG_COMPLETE) != 0 ? Box.forHandle(cursor).idFor(keyIfComplete) : 0;
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idInt1, int valueInt1,
                                        int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        return collect(cursor, keyIfComplete, flags);
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        return collect(cursor, keyIfComplete, flags);
    }
}

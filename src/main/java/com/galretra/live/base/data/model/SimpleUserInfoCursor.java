/*
 * Writes SimpleUserInfo entities into an ObjectBox store. put reads the entity's fields, passes
 * them to the native collect call together with the property ids taken from SimpleUserInfo_, and
 * stores the returned id back on the entity. Factory lets the store create this cursor for a
 * transaction.
 */
package com.galretra.live.base.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class SimpleUserInfoCursor extends Cursor<SimpleUserInfo> {
    public static final int __ID_portrait = SimpleUserInfo_.portrait.id;
    public static final int __ID_nickname = SimpleUserInfo_.nickname.id;
    public static final int __ID_uid = SimpleUserInfo_.uid.id;

    public SimpleUserInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SimpleUserInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SimpleUserInfo entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(SimpleUserInfo entity) {
        String portrait = entity.getPortrait();
        // A null string is passed with property id 0, so that slot carries no value.
        int __id2 = portrait != null ? __ID_portrait : 0;
        String nickname = entity.getNickname();
        int __id3 = nickname != null ? __ID_nickname : 0;

        // Only portrait, nickname and uid carry data; the remaining string and numeric slots are
        // filled with 0 and null.
        long __assignedId = collect313311(cursor, entity.getId(), 3, __id2, portrait, __id3, nickname, 0, null, 0, null, __ID_uid, entity.getUid(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writing the id back means a later put of the same object goes to the same record.
        entity.setId(__assignedId);
        return __assignedId;
    }

    /** Used to access @Id property. */
    public static final SimpleUserInfo_.SimpleUserInfoIdGetter ID_GETTER = SimpleUserInfo_.__ID_GETTER;



    public static final class Factory implements CursorFactory<SimpleUserInfo> {
        @Override
        public Cursor<SimpleUserInfo> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new SimpleUserInfoCursor(tx, cursor, boxStoreForEntities);
        }
    }
}

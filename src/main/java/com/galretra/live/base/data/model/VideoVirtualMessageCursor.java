/*
 * Writes VideoVirtualMessage entities into an ObjectBox store. put gathers url, receivedTime, uid
 * and myUid, passes them to the native collect call with the property ids from
 * VideoVirtualMessage_, and stores the returned id back on the entity. Factory builds this cursor
 * for a transaction.
 */
package com.galretra.live.base.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class VideoVirtualMessageCursor extends Cursor<VideoVirtualMessage> {
    public static final int __ID_url = VideoVirtualMessage_.url.id;
    public static final int __ID_uid = VideoVirtualMessage_.uid.id;
    public static final int __ID_myUid = VideoVirtualMessage_.myUid.id;
    public static final int __ID_receivedTime = VideoVirtualMessage_.receivedTime.id;

    public VideoVirtualMessageCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, VideoVirtualMessage_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(VideoVirtualMessage entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(VideoVirtualMessage entity) {
        String url = entity.getUrl();
        // A null url is passed with property id 0, so no value is written for it.
        int __id2 = url != null ? __ID_url : 0;

        // The long receivedTime and the ints uid and myUid go in the numeric slots, each paired
        // with its property id; the unused slots are filled with 0 and null.
        long __assignedId = collect313311(cursor, entity.getId(), 3, __id2, url, 0, null, 0, null, 0, null, __ID_receivedTime, entity.getReceivedTime(), __ID_uid, entity.getUid(), __ID_myUid, entity.getMyUid(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writing the id back means a later put of the same object updates that record.
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * Used to access @Id property.
     */
    public static final VideoVirtualMessage_.VideoVirtualMessageIdGetter ID_GETTER = VideoVirtualMessage_.__ID_GETTER;


    public static final class Factory implements CursorFactory<VideoVirtualMessage> {
        @Override
        public Cursor<VideoVirtualMessage> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new VideoVirtualMessageCursor(tx, cursor, boxStoreForEntities);
        }
    }
}

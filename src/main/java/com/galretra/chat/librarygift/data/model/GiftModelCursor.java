/*
 * Writes GiftModel entities into the ObjectBox store through a native cursor handle. put sends
 * each entity in two collect calls: the first carries the four string properties, and the second
 * carries the id and the six int properties and returns the id the store assigned, which is then
 * written back into the entity. Property ids come from GiftModel_, and the nested Factory lets the
 * store build this cursor for a given transaction and handle.
 */
package com.galretra.chat.librarygift.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB entity "GiftModel".
 */
public final class GiftModelCursor extends Cursor<GiftModel> {
    /**
     * Reads the entity's id through the shared getter defined in GiftModel_.
     */
    public final static GiftModel_.GiftModelIdGetter ID_GETTER = GiftModel_.__ID_GETTER;

    /**
     * Each constant caches the store property id declared in GiftModel_, not the field's position,
     * so type passes 10 and animEffectUrl passes 9.
     */
    public final static int __ID_uid = GiftModel_.uid.id;
    public final static int __ID_name = GiftModel_.name.id;
    public final static int __ID_diamonds = GiftModel_.diamonds.id;
    public final static int __ID_icon = GiftModel_.icon.id;
    public final static int __ID_quantity = GiftModel_.quantity.id;
    public final static int __ID_message = GiftModel_.message.id;
    public final static int __ID_gid = GiftModel_.gid.id;
    public final static int __ID_type = GiftModel_.type.id;
    public final static int __ID_animEffectUrl = GiftModel_.animEffectUrl.id;
    public final static int __ID_progress = GiftModel_.progress.id;

    public GiftModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, GiftModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(GiftModel entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(GiftModel entity) {
        String name = entity.getName();
        // A null string is sent as id 0 with a null value, the same pairing the second call uses
        // for its unused slots.
        int __id3 = name != null ? __ID_name : 0;
        String icon = entity.getIcon();
        int __id5 = icon != null ? __ID_icon : 0;
        String message = entity.getMessage();
        int __id7 = message != null ? __ID_message : 0;
        String animEffectUrl = entity.getAnimEffectUrl();
        int __id9 = animEffectUrl != null ? __ID_animEffectUrl : 0;

        // The first call passes id 0 and PUT_FLAG_FIRST and collects only the four strings; the
        // real id goes with the second call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id3, name, __id5, icon, __id7, message, __id9, animEffectUrl);

        // Sends entity.getId() with PUT_FLAG_COMPLETE, fills the string and trailing long slots
        // with zeros, and returns the id the store assigned; an id of 0 gets a new one.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, __ID_uid, entity.getUid(), __ID_diamonds, entity.getDiamonds(), __ID_quantity, entity.getQuantity(), __ID_gid, entity.getGid(), __ID_type, entity.getType(), __ID_progress, entity.getProgress(), 0, 0, 0, 0);
        // Writing the id back makes a later put of the same object update it rather than insert a
        // copy.
        entity.setId(__assignedId);

        return __assignedId;
    }

    public static final class Factory implements CursorFactory<GiftModel> {
        @Override
        public Cursor<GiftModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new GiftModelCursor(tx, cursor, boxStore);
        }
    }
}

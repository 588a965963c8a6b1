/*
 * Describes the GiftModel entity to ObjectBox: its names, entity id 1, and one Property per
 * persisted field, each holding its position, its store id, its Java type and its name.
 * GiftModelCursor reads the store ids from here, and queries reference these Property constants.
 * The EntityInfo getters hand the store the property array, the id getter and the cursor factory.
 * Static fields initialise in textual order, which the instance and property declarations rely on.
 */
package com.galretra.chat.librarygift.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "GiftModel". Can be used for QueryBuilder and for referencing DB names.
 */
public final class GiftModel_ implements EntityInfo<GiftModel> {

    // @formatter:off
    public static final String __DB_NAME = "GiftModel";
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "GiftModel";
    public static final Class<GiftModel> __ENTITY_CLASS = GiftModel.class;

    /**
     * Must come before the Property fields, since each passes __INSTANCE to its constructor and
     * would receive null if this were declared later.
     */
    public final static GiftModel_ __INSTANCE = new GiftModel_();

    /**
     * The arguments are the position in __ALL_PROPERTIES, the store property id, the Java type,
     * the field name, the id flag and the DB name; only id sets the flag.
     */
    public final static Property<GiftModel> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<GiftModel> uid = new Property<>(__INSTANCE, 1, 2, int.class, "uid");
    public final static Property<GiftModel> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");
    public final static Property<GiftModel> diamonds = new Property<>(__INSTANCE, 3, 4, int.class, "diamonds");
    public final static Property<GiftModel> icon = new Property<>(__INSTANCE, 4, 5, String.class, "icon");
    public final static Property<GiftModel> quantity = new Property<>(__INSTANCE, 5, 6, int.class, "quantity");
    public final static Property<GiftModel> message = new Property<>(__INSTANCE, 6, 7, String.class, "message");
    public final static Property<GiftModel> gid = new Property<>(__INSTANCE, 7, 8, int.class, "gid");
    /**
     * Position and store id differ here: type sits at position 8 with id 10, and animEffectUrl at
     * position 9 with id 9, matching the ids registered in MyObjectBox.
     */
    public final static Property<GiftModel> type = new Property<>(__INSTANCE, 8, 10, int.class, "type");
    public final static Property<GiftModel> animEffectUrl = new Property<>(__INSTANCE, 9, 9, String.class, "animEffectUrl");
    public final static Property<GiftModel> progress = new Property<>(__INSTANCE, 10, 11, int.class, "progress");

    /**
     * The array order follows the positions 0 to 10 passed to each Property.
     */
    @SuppressWarnings("unchecked")
    public final static Property<GiftModel>[] __ALL_PROPERTIES = new Property[]{
            id,
            uid,
            name,
            diamonds,
            icon,
            quantity,
            message,
            gid,
            type,
            animEffectUrl,
            progress
    };
    public final static Property<GiftModel> __ID_PROPERTY = id;
    // @formatter:on

    @Override
    public String getEntityName() {
        return "GiftModel";
    }

    @Override
    public int getEntityId() {
        // Must equal __ENTITY_ID and the entity id 1 registered in MyObjectBox.
        return 1;
    }

    @Override
    public Class<GiftModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "GiftModel";
    }

    public Property<GiftModel> getIdProperty() {
        return __ID_PROPERTY;
    }


    @Override
    public Property<GiftModel>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<GiftModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<GiftModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Gives the store a GiftModelCursor.Factory, so cursors for this entity are GiftModelCursor
     * instances.
     */
    public static final CursorFactory<GiftModel> __CURSOR_FACTORY = new GiftModelCursor.Factory();

    public static final GiftModelIdGetter __ID_GETTER = new GiftModelIdGetter();


    /**
     * Reads the id straight from the entity; GiftModelCursor.getId goes through this getter.
     */
    public static final class GiftModelIdGetter implements IdGetter<GiftModel> {
        @Override
        public long getId(GiftModel object) {
            return object.getId();
        }
    }

}

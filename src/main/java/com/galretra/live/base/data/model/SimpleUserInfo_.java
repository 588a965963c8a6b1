/*
 * Describes the SimpleUserInfo entity to ObjectBox: its name, entity id 2, four properties with
 * their ids and types, the id property, the cursor factory and the id getter. SimpleUserInfoCursor
 * reads its property ids from the Property fields defined here.
 */
package com.galretra.live.base.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "SimpleUserInfo". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SimpleUserInfo_ implements EntityInfo<SimpleUserInfo> {

    public static final String __DB_NAME = "SimpleUserInfo";
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "SimpleUserInfo";

    public static final Class<SimpleUserInfo> __ENTITY_CLASS = SimpleUserInfo.class;
    public static final CursorFactory<SimpleUserInfo> __CURSOR_FACTORY = new SimpleUserInfoCursor.Factory();

    /**
     * Static fields initialise in the order they appear, so __INSTANCE must come before the
     * Property fields that take it; if it came after them, they would receive null.
     */
    public final static SimpleUserInfoIdGetter __ID_GETTER = new SimpleUserInfoIdGetter();

    public final static SimpleUserInfo_ __INSTANCE = new SimpleUserInfo_();

    /**
     * The two numbers are the property's position and its property id; true marks id as the key
     * property, and its last argument is the database name.
     */
    public final static Property<SimpleUserInfo> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<SimpleUserInfo> uid = new Property<>(__INSTANCE, 1, 2, int.class, "uid");
    public final static Property<SimpleUserInfo> portrait = new Property<>(__INSTANCE, 2, 3, String.class, "portrait");
    public final static Property<SimpleUserInfo> nickname = new Property<>(__INSTANCE, 3, 4, String.class, "nickname");

    @SuppressWarnings("unchecked")
    public final static Property<SimpleUserInfo>[] __ALL_PROPERTIES = new Property[]{
            id, uid, portrait, nickname
    };
    public final static Property<SimpleUserInfo> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return "SimpleUserInfo";
    }

    @Override
    public int getEntityId() {
        // Must be kept equal to __ENTITY_ID.
        return 2;
    }

    @Override
    public Class<SimpleUserInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "SimpleUserInfo";
    }


    @Override
    public IdGetter<SimpleUserInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SimpleUserInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

  
    public Property<SimpleUserInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<SimpleUserInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @SuppressWarnings("ConstantConditions")
    public final static class SimpleUserInfoIdGetter implements IdGetter<SimpleUserInfo> {
        @Override
        public long getId(SimpleUserInfo object) {
            // Used by SimpleUserInfoCursor.getId to read the key from an entity.
            return object.getId();
        }
    }

}

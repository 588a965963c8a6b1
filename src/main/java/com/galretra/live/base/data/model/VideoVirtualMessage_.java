/*
 * Describes the VideoVirtualMessage entity to ObjectBox: its name, entity id 4, five properties
 * with their ids and types, the id property, the cursor factory and the id getter.
 * VideoVirtualMessageCursor takes its property ids from the Property fields defined here.
 */
package com.galretra.live.base.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "VideoVirtualMessage". Can be used for QueryBuilder and for referencing DB names.
 */
public final class VideoVirtualMessage_ implements EntityInfo<VideoVirtualMessage> {

    public static final String __DB_NAME = "VideoVirtualMessage";
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "VideoVirtualMessage";
    public static final Class<VideoVirtualMessage> __ENTITY_CLASS = VideoVirtualMessage.class;
    public static final CursorFactory<VideoVirtualMessage> __CURSOR_FACTORY = new VideoVirtualMessageCursor.Factory();
    public static final VideoVirtualMessageIdGetter __ID_GETTER = new VideoVirtualMessageIdGetter();
    /**
     * Static fields initialise in the order they appear, so __INSTANCE must come before the
     * Property fields below, which pass it to their constructors.
     */
    public static final VideoVirtualMessage_ __INSTANCE = new VideoVirtualMessage_();
    /**
     * The two numbers are the property's position and its property id (1 to 5 across this entity);
     * true marks id as the key property.
     */
    public static final Property<VideoVirtualMessage> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<VideoVirtualMessage> uid = new Property<>(__INSTANCE, 1, 2, int.class, "uid");
    public static final Property<VideoVirtualMessage> myUid = new Property<>(__INSTANCE, 2, 3, int.class, "myUid");
    public static final Property<VideoVirtualMessage> url = new Property<>(__INSTANCE, 3, 4, String.class, "url");
    /**
     * Stored as a long, while uid and myUid are ints.
     */
    public static final Property<VideoVirtualMessage> receivedTime = new Property<>(__INSTANCE, 4, 5, long.class, "receivedTime");
    @SuppressWarnings("unchecked")
    public static final Property<VideoVirtualMessage>[] __ALL_PROPERTIES = new Property[]{
            id,
            uid,
            myUid,
            url,
            receivedTime
    };
    public static final Property<VideoVirtualMessage> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return "VideoVirtualMessage";
    }

    @Override
    public int getEntityId() {
        // Must be kept equal to __ENTITY_ID.
        return 4;
    }

    @Override
    public Class<VideoVirtualMessage> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "VideoVirtualMessage";
    }

    @Override
    public IdGetter<VideoVirtualMessage> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<VideoVirtualMessage> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public Property<VideoVirtualMessage> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<VideoVirtualMessage>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @SuppressWarnings("ConstantConditions")
    public static final class VideoVirtualMessageIdGetter implements IdGetter<VideoVirtualMessage> {
        @Override
        public long getId(VideoVirtualMessage object) {
            // Used by VideoVirtualMessageCursor.getId to read the key from an entity.
            return object.getId();
        }
    }

}

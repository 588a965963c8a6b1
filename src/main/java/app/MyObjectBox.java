/*
 * Describes the stored schema to ObjectBox in code. buildModelBytes registers four entities on one
 * ModelBuilder and serialises it, and builder wraps fresh bytes in a BoxStoreBuilder together with
 * the entity info objects. Entity and property ids are small numbers, each paired with a long uid,
 * and lastEntityId and each lastPropertyId repeat the highest pair in use.
 */
package app;

import app.data.store.SendMessageChatParamsEntityInfo;
import app.data.store.UserInfoEntityInfo;

import com.galretra.live.base.data.model.SimpleUserInfo_;
import com.galretra.live.base.data.model.VideoVirtualMessage_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Builds the ObjectBox model bytes and the store builder for the four entities stored here.
 */
public class MyObjectBox {
    /**
     * Unlike the other three entities, this one sets no entity flags; its properties are numbered
     * 1 to 4 in declaration order.
     */
    public static void registerSendMessageChatParams(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SendMessageChatParams");
        entityBuilder.id(7, 8461702365707422154L);
        // This pair repeats the one passed to sign.d below, the last property of this entity.
        entityBuilder.lastPropertyId(4, 1466561744323668075L);

        // Each entity here declares its id property first, with id 1 and flags(1).
        ModelBuilder.PropertyBuilder id = entityBuilder.property("id", 6);
        id.id(1, 1104896955693632919L);
        id.flags(1);
        ModelBuilder.PropertyBuilder receiveId = entityBuilder.property("receiveId", 5);
        receiveId.id(2, 496869066376605187L);
        receiveId.flags(4);
        ModelBuilder.PropertyBuilder count = entityBuilder.property("count", 5);
        count.id(3, 8765567255359367208L);
        count.flags(4);

        // Every property declared with type 9 here sets no flags, while the non-id properties of
        // types 5 and 6 use flags(4).
        ModelBuilder.PropertyBuilder sign = entityBuilder.property("sign", 9);
        sign.id(4, 1466561744323668075L);

        entityBuilder.entityDone();
    }

    /**
     * Entity id 2; nickname, declared last, holds property id 4, the highest.
     */
    public static void registerSimpleUserInfo(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SimpleUserInfo");
        entityBuilder.id(2, 7431882222941075277L);
        // This pair repeats the one passed to nickname.d below, the last property.
        entityBuilder.lastPropertyId(4, 8249708400796619891L);
        entityBuilder.flags(1);
        ModelBuilder.PropertyBuilder id = entityBuilder.property("id", 6);
        id.id(1, 8194956252955882387L);
        id.flags(1);
        ModelBuilder.PropertyBuilder uid = entityBuilder.property("uid", 5);
        uid.id(2, 4534440421078410430L);
        uid.flags(4);
        ModelBuilder.PropertyBuilder portrait = entityBuilder.property("portrait", 9);
        portrait.id(3, 8926545813496771827L);

        ModelBuilder.PropertyBuilder nickname = entityBuilder.property("nickname", 9);
        nickname.id(4, 8249708400796619891L);
        entityBuilder.entityDone();
    }

    /**
     * Three properties, so lastPropertyId is 3 here.
     */
    public static void registerUserInfoObjectBoxModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserInfoObjectBoxModel");
        entityBuilder.id(6, 838138750461178420L);
        // This pair repeats the one passed to data.d below, the last property.
        entityBuilder.lastPropertyId(3, 3410876972800141168L);
        entityBuilder.flags(1);
        ModelBuilder.PropertyBuilder id = entityBuilder.property("id", 6);
        id.id(1, 6239512444502261101L);
        id.flags(1);
        ModelBuilder.PropertyBuilder uid = entityBuilder.property("uid", 5);
        uid.id(2, 5058472005411693013L);
        uid.flags(4);
        ModelBuilder.PropertyBuilder data = entityBuilder.property("data", 9);
        data.id(3, 3410876972800141168L);
        entityBuilder.entityDone();
    }


    /**
     * Five properties; receivedTime is the only non-id property of type 6 and also gets flags(4).
     */
    public static void registerVideoVirtualMessage(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("VideoVirtualMessage");
        entityBuilder.id(4, 1256676343419615316L);
        // This pair repeats the one passed to receivedTime.d below, the last property.
        entityBuilder.lastPropertyId(5, 1403557286678250597L);
        entityBuilder.flags(1);
        ModelBuilder.PropertyBuilder id = entityBuilder.property("id", 6);
        id.id(1, 847504606478317945L);
        id.flags(1);
        ModelBuilder.PropertyBuilder uid = entityBuilder.property("uid", 5);
        uid.id(2, 2944808572362526316L);
        uid.flags(4);
        ModelBuilder.PropertyBuilder myUid = entityBuilder.property("myUid", 5);
        myUid.id(3, 476434502044409180L);
        myUid.flags(4);
        ModelBuilder.PropertyBuilder url = entityBuilder.property("url", 9);
        url.id(4, 4600406452625465976L);

        ModelBuilder.PropertyBuilder receivedTime = entityBuilder.property("receivedTime", 6);
        receivedTime.id(5, 1403557286678250597L);
        receivedTime.flags(4);
        entityBuilder.entityDone();
    }


    public static BoxStoreBuilder builder() {
        // Each call builds fresh model bytes, so every builder returned has its own copy.
        BoxStoreBuilder boxStoreBuilder = new BoxStoreBuilder(buildModelBytes());
        // Entity infos are added in the same order buildModelBytes registers the entities.
        boxStoreBuilder.entity(UserInfoEntityInfo.INSTANCE);
        boxStoreBuilder.entity(SendMessageChatParamsEntityInfo.INSTANCE);
        boxStoreBuilder.entity(VideoVirtualMessage_.__INSTANCE);
        boxStoreBuilder.entity(SimpleUserInfo_.__INSTANCE);
        return boxStoreBuilder;
    }

    /**
     * builder calls this each time, and the returned array is what BoxStoreBuilder receives.
     */
    public static byte[] buildModelBytes() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // This pair repeats the one SendMessageChatParams passes to entityBuilder.e.
        modelBuilder.lastEntityId(7, 8461702365707422154L);
        modelBuilder.lastIndexId(1, 2552478999256810282L);
        // Both values are zero, and none of the registrations here declare a relation.
        modelBuilder.lastRelationId(0, 0L);

        // Registration order does not follow the entity ids: 6, 7, 4 and then 2.
        registerUserInfoObjectBoxModel(modelBuilder);
        registerSendMessageChatParams(modelBuilder);
        registerVideoVirtualMessage(modelBuilder);
        registerSimpleUserInfo(modelBuilder);
        return modelBuilder.build();
    }
}

package app.base.binding;

import app.data.store.SendMessageChatParamsEntityInfo;
import app.data.store.UserInfoEntityInfo;

import com.galretra.live.base.data.model.SimpleUserInfo_;
import com.galretra.live.base.data.model.VideoVirtualMessage_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Builds the ObjectBox model bytes and the store builder for the four entities stored here.
 */
public class ObjectBoxModel {
    public static void registerSendMessageChatParams(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("SendMessageChatParams");
        entityBuilder.e(7, 8461702365707422154L);
        // This pair repeats the one passed to sign.d below, the last property of this entity.
        entityBuilder.f(4, 1466561744323668075L);

        ModelBuilder.PropertyBuilder id = entityBuilder.g("id", 6);
        id.d(1, 1104896955693632919L);
        id.c(1);
        ModelBuilder.PropertyBuilder receiveId = entityBuilder.g("receiveId", 5);
        receiveId.d(2, 496869066376605187L);
        receiveId.c(4);
        ModelBuilder.PropertyBuilder count = entityBuilder.g("count", 5);
        count.d(3, 8765567255359367208L);
        count.c(4);

        ModelBuilder.PropertyBuilder sign = entityBuilder.g("sign", 9);
        sign.d(4, 1466561744323668075L);

        entityBuilder.c();
    }

    public static void registerSimpleUserInfo(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("SimpleUserInfo");
        entityBuilder.e(2, 7431882222941075277L);
        // This pair repeats the one passed to nickname.d below, the last property.
        entityBuilder.f(4, 8249708400796619891L);
        entityBuilder.d(1);
        ModelBuilder.PropertyBuilder id = entityBuilder.g("id", 6);
        id.d(1, 8194956252955882387L);
        id.c(1);
        ModelBuilder.PropertyBuilder uid = entityBuilder.g("uid", 5);
        uid.d(2, 4534440421078410430L);
        uid.c(4);
        ModelBuilder.PropertyBuilder portrait = entityBuilder.g("portrait", 9);
        portrait.d(3, 8926545813496771827L);

        ModelBuilder.PropertyBuilder nickname = entityBuilder.g("nickname", 9);
        nickname.d(4, 8249708400796619891L);
        entityBuilder.c();
    }

    public static void registerUserInfoObjectBoxModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("UserInfoObjectBoxModel");
        entityBuilder.e(6, 838138750461178420L);
        // This pair repeats the one passed to data.d below, the last property.
        entityBuilder.f(3, 3410876972800141168L);
        entityBuilder.d(1);
        ModelBuilder.PropertyBuilder id = entityBuilder.g("id", 6);
        id.d(1, 6239512444502261101L);
        id.c(1);
        ModelBuilder.PropertyBuilder uid = entityBuilder.g("uid", 5);
        uid.d(2, 5058472005411693013L);
        uid.c(4);
        ModelBuilder.PropertyBuilder data = entityBuilder.g("data", 9);
        data.d(3, 3410876972800141168L);
        entityBuilder.c();
    }


    public static void registerVideoVirtualMessage(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("VideoVirtualMessage");
        entityBuilder.e(4, 1256676343419615316L);
        // This pair repeats the one passed to receivedTime.d below, the last property.
        entityBuilder.f(5, 1403557286678250597L);
        entityBuilder.d(1);
        ModelBuilder.PropertyBuilder id = entityBuilder.g("id", 6);
        id.d(1, 847504606478317945L);
        id.c(1);
        ModelBuilder.PropertyBuilder uid = entityBuilder.g("uid", 5);
        uid.d(2, 2944808572362526316L);
        uid.c(4);
        ModelBuilder.PropertyBuilder myUid = entityBuilder.g("myUid", 5);
        myUid.d(3, 476434502044409180L);
        myUid.c(4);
        ModelBuilder.PropertyBuilder url = entityBuilder.g("url", 9);
        url.d(4, 4600406452625465976L);

        ModelBuilder.PropertyBuilder receivedTime = entityBuilder.g("receivedTime", 6);
        receivedTime.d(5, 1403557286678250597L);
        receivedTime.c(4);
        entityBuilder.c();
    }


    public static BoxStoreBuilder createObjectBoxModel() {
        // Each call builds fresh model bytes, so every builder returned has its own copy.
        BoxStoreBuilder boxStoreBuilder = new BoxStoreBuilder(buildModelBytes());
        // Entity infos are added in the same order buildModelBytes registers the entities.
        boxStoreBuilder.f(UserInfoEntityInfo.INSTANCE);
        boxStoreBuilder.f(SendMessageChatParamsEntityInfo.INSTANCE);
        boxStoreBuilder.f(VideoVirtualMessage_.__INSTANCE);
        boxStoreBuilder.f(SimpleUserInfo_.__INSTANCE);
        return boxStoreBuilder;
    }

    public static byte[] buildModelBytes() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // This pair repeats the one SendMessageChatParams passes to entityBuilder.e.
        modelBuilder.d(7, 8461702365707422154L);
        modelBuilder.e(1, 2552478999256810282L);
        modelBuilder.f(0, 0L);

        registerUserInfoObjectBoxModel(modelBuilder);
        registerSendMessageChatParams(modelBuilder);
        registerVideoVirtualMessage(modelBuilder);
        registerSimpleUserInfo(modelBuilder);
        return modelBuilder.a();
    }
}

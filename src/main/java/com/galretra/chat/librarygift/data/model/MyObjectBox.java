/*
 * Builds the binary schema for the store and a BoxStoreBuilder that knows the GiftModel entity.
 * getModel records the last entity, index and relation ids, then adds GiftModel with its eleven
 * properties. Their numeric ids must agree with those in GiftModel_.
 */
package com.galretra.chat.librarygift.data.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    /**
     * Pairs the schema bytes with the entity info so the store can map GiftModel objects; the
     * caller finishes configuring the returned builder and builds the store.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(GiftModel_.__INSTANCE);
        return builder;
    }

    public static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.lastEntityId(1, 8577243446939561666L);
        // Zeros record that the model has no indexes and no relations.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        buildEntityGiftModel(modelBuilder);
        return modelBuilder.build();
    }

    // property types: 5 = int, 6 = long, 9 = string; flags: 1 = id, 4 = not null
    public static void buildEntityGiftModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("GiftModel");
        // lastPropertyId 11 matches the highest property id used below.
        entityBuilder.id(1, 8577243446939561666L).lastPropertyId(11, 2544412726793177335L);
        entityBuilder.property("id", 6).id(1, 7949711164100502733L).flags(1);
        entityBuilder.property("uid", 5).id(2, 959895313489675391L).flags(4);
        // The strings carry no not-null flag, which is why GiftModelCursor.put checks each one for
        // null.
        entityBuilder.property("name", 9).id(3, 1632129880722925723L);
        entityBuilder.property("diamonds", 5).id(4, 5771724965425490808L).flags(4);
        entityBuilder.property("icon", 9).id(5, 6322188736083464139L);
        entityBuilder.property("quantity", 5).id(6, 8819482078032050720L).flags(4);
        entityBuilder.property("message", 9).id(7, 7961210516751683905L);
        entityBuilder.property("gid", 5).id(8, 141824721410479296L).flags(4);
        // type takes id 10 and animEffectUrl id 9, the same out-of-order ids as in GiftModel_.
        entityBuilder.property("type", 5).id(10, 4999689547594888889L).flags(4);
        entityBuilder.property("animEffectUrl", 9).id(9, 6681852964601060034L);
        entityBuilder.property("progress", 5).id(11, 2544412726793177335L).flags(4);
        entityBuilder.entityDone();
    }

}

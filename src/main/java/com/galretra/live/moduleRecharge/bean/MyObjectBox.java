/*
 * Builds the ObjectBox model for the one PendingOrderBean entity, and a store builder registered
 * with that entity. builder() calls getModel(), which sets the model's last-id markers, adds the
 * entity through buildEntityPendingOrderBean and serialises the result to bytes. The entity and
 * property ids and uids written here must match those in PendingOrderBean_, or the stored model
 * and the meta model disagree.
 */
package com.galretra.live.moduleRecharge.bean;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(PendingOrderBean_.__INSTANCE);
        return builder;
    }

    public static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last entity id and uid are the same values given to the entity below, since it is
        // the highest entity id in the model.
        modelBuilder.lastEntityId(2, 8826913928743762658L);
        // No index or relation is declared, so both markers stay zero.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        buildEntityPendingOrderBean(modelBuilder);
        return modelBuilder.build();
    }

    public static void buildEntityPendingOrderBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder eb = modelBuilder.entity("PendingOrderBean");
        eb.id(2, 8826913928743762658L);
        // The property ids used below are not contiguous (1, 3, 5, 6, 7, 10, 11, 12); the last
        // property id and uid match oid, which has the highest one.
        eb.lastPropertyId(12, 4096332689851814823L);
        {
            // Type code 6 is used for each property PendingOrderBean_ declares as long, 5 for the
            // int and 9 for the Strings; flag 1 appears only here, on the property marked as the
            // id there.
            ModelBuilder.PropertyBuilder pb = eb.property("id", 6);
            pb.id(1, 1524407343663195809L);
            pb.flags(1);
        }
        {
            ModelBuilder.PropertyBuilder pb = eb.property("oid", 6);
            pb.id(12, 4096332689851814823L);
            pb.flags(4);
        }
        {
            ModelBuilder.PropertyBuilder pb = eb.property("creationTime", 6);
            pb.id(3, 7498886443228633728L);
            pb.flags(4);
        }
        {
            ModelBuilder.PropertyBuilder pb = eb.property("type", 5);
            pb.id(5, 867952475777440915L);
            pb.flags(4);
        }
        {
            ModelBuilder.PropertyBuilder pb = eb.property("productId", 9);
            pb.id(7, 1476139222419243723L);
        }
        {
            ModelBuilder.PropertyBuilder pb = eb.property("amount1", 6);
            pb.id(11, 4978129207148245073L);
            pb.flags(4);
        }
        {
            ModelBuilder.PropertyBuilder pb = eb.property("currency", 9);
            pb.id(6, 4445125407872912914L);
        }
        {
            ModelBuilder.PropertyBuilder pb = eb.property("channelType", 9);
            pb.id(10, 5230940548124012412L);
        }
        eb.entityDone();
    }
}

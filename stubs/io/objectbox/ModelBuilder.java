/*
 * Stand-in for ObjectBox (io.objectbox:objectbox-java 3.8.0), whose JNI library is served for
 * x86_64 Linux only, so the real stores cannot open on Arm. Pure Java, it loads no library:
 * the calls MyObjectBox makes to describe its model. The stand-in needs no model bytes (the entity
 * infos given to BoxStoreBuilder say all it uses), so these calls record nothing.
 */
package io.objectbox;

public class ModelBuilder {
    public ModelBuilder lastEntityId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        return this;
    }

    public EntityBuilder entity(String name) {
        return new EntityBuilder(this);
    }

    public byte[] build() {
        return new byte[0];
    }

    public static class EntityBuilder {
        private final ModelBuilder model;

        EntityBuilder(ModelBuilder model) {
            this.model = model;
        }

        public EntityBuilder id(int id, long uid) {
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            return this;
        }

        public EntityBuilder flags(int flags) {
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            return new PropertyBuilder();
        }

        public ModelBuilder entityDone() {
            return model;
        }
    }

    public static class PropertyBuilder {
        public PropertyBuilder id(int id, long uid) {
            return this;
        }

        public PropertyBuilder flags(int flags) {
            return this;
        }
    }
}

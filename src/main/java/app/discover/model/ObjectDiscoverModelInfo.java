/*
 * Describes the ObjectDiscoverModel entity to ObjectBox: its name, entity id 4, a long id property
 * and a String data property, how to read an object's id, and which cursor factory to use. Every
 * getter returns a literal or a static field, so all of this metadata is fixed once class
 * initialization ends.
 */
package app.discover.model;

import com.galretra.live.modulehome.utils.ObjectDiscoverModel;
import com.galretra.live.modulehome.utils.ObjectDiscoverModelCursor;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ObjectDiscoverModelInfo implements EntityInfo<ObjectDiscoverModel> {

    public static final Class<ObjectDiscoverModel> __ENTITY_CLASS = ObjectDiscoverModel.class;

    // Filled in the static block below, once both properties exist
    public static final Property<ObjectDiscoverModel>[] __allProperties;

    /**
     * Declared before id and data because both pass it to their Property constructors as the
     * owning entity.
     */
    public static final ObjectDiscoverModelInfo __INSTANCE = new ObjectDiscoverModelInfo();

    /**
     * Only id passes the true flag and an explicit name, and getIdProperty returns this same
     * object.
     */
    public static final Property<ObjectDiscoverModel> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<ObjectDiscoverModel> data = new Property<>(__INSTANCE, 1, 2, String.class, "data");

    @SuppressWarnings("unchecked")
    @Override
    public Property<ObjectDiscoverModel>[] getAllProperties() {
        return __allProperties;
    }

    @Override
    public String getDbName() {
        return "ObjectDiscoverModel";
    }

    @Override
    public int getEntityId() {
        return 4;
    }

    @Override
    public String getEntityName() {
        return "ObjectDiscoverModel";
    }

    @Override
    public Class<ObjectDiscoverModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<ObjectDiscoverModel> getIdProperty() {
        return id;
    }

    @Override
    public IdGetter<ObjectDiscoverModel> getIdGetter() {
        return __idGetter;
    }

    @Override
    public CursorFactory<ObjectDiscoverModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public static final class ObjectDiscoverModelIdGetter implements IdGetter<ObjectDiscoverModel> {
        @Override
        public long getId(ObjectDiscoverModel object) {
            return object.getId();
        }
    }

    public static final ObjectDiscoverModelInfo.ObjectDiscoverModelIdGetter __idGetter = new ObjectDiscoverModelInfo.ObjectDiscoverModelIdGetter();

    public static final CursorFactory<ObjectDiscoverModel> __CURSOR_FACTORY = new ObjectDiscoverModelCursor.Factory();

    static {

        // The static block runs after id and data are built, so the array holds both properties,
        // id first.
        __allProperties = new Property[]{
                id,
                data
        };
    }


}

/*
 * Describes the UserInfoObjectBoxModel entity to ObjectBox. It supplies the entity name and id 6,
 * three properties (the long id, an int uid and a String data), a cursor factory and an id getter.
 * Each EntityInfo method returns one of these static constants.
 */
package app.data.store;

import com.galretra.live.base.objectBox.UserInfoObjectBoxModel;
import com.galretra.live.base.objectBox.UserInfoObjectBoxModelCursor;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class UserInfoEntityInfo implements EntityInfo<UserInfoObjectBoxModel> {

  @Override
  public String getEntityName() {
    return "UserInfoObjectBoxModel";
  }

  @Override
  public int getEntityId() {
    return 6;
  }

  /**
   * INSTANCE is declared before ID, UID and DATA because their initialisers run in text order and
   * pass INSTANCE in; declared later, they would see null.
   */
  public static final UserInfoEntityInfo INSTANCE = new UserInfoEntityInfo();

  public static final Property<UserInfoObjectBoxModel> ID =
      new Property<>(INSTANCE, 0, 1, long.class, "id", true, "id");

  public static final Property<UserInfoObjectBoxModel> UID =
      new Property<>(INSTANCE, 1, 2, int.class, "uid");

  public static final Property<UserInfoObjectBoxModel> DATA =
      new Property<>(INSTANCE, 2, 3, String.class, "data");

  /**
   * ID, UID and DATA take ordinals 0, 1 and 2 and property ids 1, 2 and 3, and the array keeps
   * that order.
   */
  @SuppressWarnings("unchecked")
  public static final Property<UserInfoObjectBoxModel>[] ALL_PROPERTIES =
      new Property[]{
          ID,
          UID,
          DATA,
      };


  public static final Class<UserInfoObjectBoxModel> ENTITY_CLASS = UserInfoObjectBoxModel.class;

  public static final CursorFactory<UserInfoObjectBoxModel> CURSOR_FACTORY = new UserInfoObjectBoxModelCursor.Factory();

  public static final UserInfoIdGetter ID_GETTER = new UserInfoIdGetter();

  @Override
  public Property<UserInfoObjectBoxModel>[] getAllProperties() {
    return ALL_PROPERTIES;
  }

  @Override
  public Property<UserInfoObjectBoxModel> getIdProperty() {
    return ID;
  }

  @Override
  public CursorFactory<UserInfoObjectBoxModel> getCursorFactory() {
    return CURSOR_FACTORY;
  }

  @Override
  public IdGetter<UserInfoObjectBoxModel> getIdGetter() {
    return ID_GETTER;
  }

  @Override
  public String getDbName() {
    return "UserInfoObjectBoxModel";
  }

  @Override
  public Class<UserInfoObjectBoxModel> getEntityClass() {
    return ENTITY_CLASS;
  }

  /**
   * Reads the id straight from the entity object.
   */
  public static final class UserInfoIdGetter implements IdGetter<UserInfoObjectBoxModel> {

    @Override
    public long getId(UserInfoObjectBoxModel object) {
      return object.getId();
    }
  }

}

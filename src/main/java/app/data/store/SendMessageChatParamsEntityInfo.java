/*
 * Describes the SendMessageChatParams entity to ObjectBox. It supplies the entity name and id, the
 * four stored properties, the cursor factory and the id getter. All of these are held as shared
 * static constants and returned by the EntityInfo overrides.
 */
package app.data.store;

import com.galretra.live.base.objectBox.SendMessageChatParams;
import com.galretra.live.base.objectBox.SendMessageChatParamsCursor;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class SendMessageChatParamsEntityInfo implements EntityInfo<SendMessageChatParams> {

  @Override
  public String getEntityName() {
    return "SendMessageChatParams";
  }

  @Override
  public int getEntityId() {
    // The entity id 7 and the property ids below are the values ObjectBox uses to match this
    // entity's stored data.
    return 7;
  }

  public static final Class<SendMessageChatParams> ENTITY_CLASS =
      SendMessageChatParams.class;

  public static final CursorFactory<SendMessageChatParams> CURSOR_FACTORY =
      new SendMessageChatParamsCursor.Factory();

  public static final SendMessageChatParamsIdGetter ID_GETTER = new SendMessageChatParamsIdGetter();

  public static final class SendMessageChatParamsIdGetter implements
      IdGetter<SendMessageChatParams> {
    @Override
    public long getId(SendMessageChatParams object) {
      // Reads the id straight from the object, so a null object fails here.
      return object.getId();
    }
  }

  /**
   * Static fields initialise in text order, so INSTANCE must come before the Property fields that
   * pass it to their constructors; moved below them, they would receive null.
   */
  public static final SendMessageChatParamsEntityInfo INSTANCE =
      new SendMessageChatParamsEntityInfo();

  /**
   * The arguments are ordinal 0, property id 1, the Java type, the name, the flag marking this as
   * the id property, and the database column name.
   */
  public static final Property<SendMessageChatParams> ID =
      new Property<>(INSTANCE, 0, 1, long.class, "id", true, "id");

  public static final Property<SendMessageChatParams> RECEIVE_ID =
      new Property<>(INSTANCE, 1, 2, int.class, "receiveId");

  public static final Property<SendMessageChatParams> COUNT =
      new Property<>(INSTANCE, 2, 3, int.class, "count");

  public static final Property<SendMessageChatParams> SIGN =
      new Property<>(INSTANCE, 3, 4, String.class, "sign");


  /**
   * The array order follows the ordinals 0 to 3 given to each property above.
   */
  @SuppressWarnings("unchecked")
  public static final Property<SendMessageChatParams>[] ALL_PROPERTIES =
      new Property[]{
          ID,
          RECEIVE_ID,
          COUNT,
          SIGN,
      };

  @Override
  public Property<SendMessageChatParams>[] getAllProperties() {
    return ALL_PROPERTIES;
  }

  @Override
  public Property<SendMessageChatParams> getIdProperty() {
    return ID;
  }

  @Override
  public CursorFactory<SendMessageChatParams> getCursorFactory() {
    return CURSOR_FACTORY;
  }

  @Override
  public IdGetter<SendMessageChatParams> getIdGetter() {
    return ID_GETTER;
  }

  @Override
  public String getDbName() {
    return "SendMessageChatParams";
  }

  @Override
  public Class<SendMessageChatParams> getEntityClass() {
    return ENTITY_CLASS;
  }
}

/*
 * Describes the PendingOrderBean entity to ObjectBox: its name, entity id, class, properties, id
 * getter and cursor factory. One shared __INSTANCE serves as the EntityInfo, and every Property is
 * built pointing back to it. MyObjectBox registers this instance, and PendingOrderBeanCursor reads
 * its property ids and id getter. The ids here must match the ones written in
 * MyObjectBox.getModel().
 */
package com.galretra.live.moduleRecharge.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Meta model source code.
 */
public final class  PendingOrderBean_ implements EntityInfo<PendingOrderBean> {
  public static final String __DB_NAME = "PendingOrderBean";

  public static final int __ENTITY_ID = 2;

  public static final String __ENTITY_NAME = __DB_NAME;

  public static final Class<PendingOrderBean> __ENTITY_CLASS = PendingOrderBean.class;

  public static final CursorFactory<PendingOrderBean> __CURSOR_FACTORY = new PendingOrderBeanCursor.Factory();

  public static final PendingOrderBeanIdGetter __ID_GETTER = new PendingOrderBeanIdGetter();

  /**
   * __INSTANCE is declared before the Property fields because static fields initialise in order
   * and each Property is built with it; placed below them, they would receive null.
   */
  public final static PendingOrderBean_ __INSTANCE = new PendingOrderBean_();

  /**
   * The arguments are the entity info, the ordinal (equal to the position in __ALL_PROPERTIES),
   * the model property id, the Java type and the name. Only id passes true, which marks it as the
   * id property. For example, oid has ordinal 1 but model id 12.
   */
  public final static Property<PendingOrderBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
  public final static Property<PendingOrderBean> oid = new Property<>(__INSTANCE, 1, 12, long.class, "oid");
  public final static Property<PendingOrderBean> creationTime = new Property<>(__INSTANCE, 2, 3, long.class, "creationTime");
  public final static Property<PendingOrderBean> type = new Property<>(__INSTANCE, 3, 5, int.class, "type");
  public final static Property<PendingOrderBean> productId = new Property<>(__INSTANCE, 4, 7, String.class, "productId");
  public final static Property<PendingOrderBean> amount1 = new Property<>(__INSTANCE, 5, 11, long.class, "amount1");
  public final static Property<PendingOrderBean> currency = new Property<>(__INSTANCE, 6, 6, String.class, "currency");
  public final static Property<PendingOrderBean> channelType = new Property<>(__INSTANCE, 7, 10, String.class, "channelType");

  @SuppressWarnings("unchecked")
  public final static Property<PendingOrderBean>[] __ALL_PROPERTIES = new Property[]{
      id,
      oid,
      creationTime,
      type,
      productId,
      amount1,
      currency,
      channelType
  };

  /**
   * The id property is taken by position, so id must stay first in the array.
   */
  public final static Property<PendingOrderBean> __ID_PROPERTY = __ALL_PROPERTIES[0];

  public Property<PendingOrderBean> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public Property<PendingOrderBean>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public CursorFactory<PendingOrderBean> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<PendingOrderBean> getIdGetter() {
    return __ID_GETTER;
  }

  public static final class PendingOrderBeanIdGetter implements IdGetter<PendingOrderBean> {
    @Override
    public long getId(PendingOrderBean object) {
      // The id comes from the entity's own getter; PendingOrderBeanCursor uses this getter through
      // ID_GETTER.
      return object.getId();
    }
  }

  @Override
  public int getEntityId() {
    // Returns a literal 2 rather than __ENTITY_ID; both must stay equal to the entity id given in
    // MyObjectBox.
    return 2;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<PendingOrderBean> getEntityClass() {
    return __ENTITY_CLASS;
  }
}

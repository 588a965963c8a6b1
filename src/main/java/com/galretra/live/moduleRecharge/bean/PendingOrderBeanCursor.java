/*
 * Writes PendingOrderBean objects through a native ObjectBox cursor. The static __ID_ fields copy
 * property ids from PendingOrderBean_. put() reads each getter and hands the values to one native
 * collect call, then stores the returned id back on the object. Factory is the instance
 * PendingOrderBean_ exposes so the store can create cursors for a transaction.
 */
package com.galretra.live.moduleRecharge.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "PendingOrderBean". Note that this is a live data
 * structure bound to the native side and not meant to persist longterm.
 */
public final class PendingOrderBeanCursor
  extends Cursor<PendingOrderBean> {
  public static final PendingOrderBean_.PendingOrderBeanIdGetter ID_GETTER =
    PendingOrderBean_.__ID_GETTER;

  /**
   * These ids are read from PendingOrderBean_ when this class initialises, so they follow any
   * change to the meta model's property ids.
   */
  public static final int __ID_oid = PendingOrderBean_.oid.id;

  public static final int __ID_creationTime = PendingOrderBean_.creationTime.id;

  public static final int __ID_type = PendingOrderBean_.type.id;

  public static final int __ID_productId = PendingOrderBean_.productId.id;

  public static final int __ID_amount1 = PendingOrderBean_.amount1.id;

  public static final int __ID_currency = PendingOrderBean_.currency.id;

  public static final int __ID_channelType = PendingOrderBean_.channelType.id;

  public PendingOrderBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, PendingOrderBean_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(PendingOrderBean entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts the given entity in the database, writes the assigned ID back to the entity
   * and returns that ID.
   */
  @Override
  public final long put(PendingOrderBean entity) {
    String productId = entity.getProductId();
    // A null string gets property id 0 instead of its own id, so that slot is left out of the
    // write; for example, a null currency passes 0 together with null.
    int __id7 = productId != null ? __ID_productId : 0;
    String currency = entity.getCurrency();
    int __id6 = currency != null ? __ID_currency : 0;
    String channelType = entity.getChannelType();
    int __id10 = channelType != null ? __ID_channelType : 0;

    // String slots come first (three used, the fourth empty), then four long or int slots in the
    // order oid, creationTime, amount1, type; the trailing zeros fill slots this entity does not
    // use.
    long __assignedId = collect313311(cursor, entity.getId(), 3,
        __id7, productId, __id6, currency, __id10, channelType, 0, null,
        __ID_oid,
        entity.getOid(),
        __ID_creationTime,
        entity.getCreationTime(),
        __ID_amount1,
        entity.getAmount1(),
        __ID_type,
        entity.getType(),
        0, 0, 0, 0, 0, 0.0f, 0, 0.0);

    // Writing the id back lets the object carry the id the store used for it.
    entity.setId(__assignedId);

    return __assignedId;
  }

  /**
   * Stateless factory; PendingOrderBean_ keeps one shared instance in __CURSOR_FACTORY and returns
   * it from getCursorFactory.
   */
  public static final class Factory implements CursorFactory<PendingOrderBean> {
    @Override
    public Cursor<PendingOrderBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new PendingOrderBeanCursor(tx, cursor, boxStore);
    }
  }
}

package com.galretra.live.modulehome.utils;

import app.discover.model.ObjectDiscoverModelInfo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "ObjectDiscoverModel". Note that this is a live data
 * structure bound to the native side and not meant to persist longterm.
 */
public final class ObjectDiscoverModelCursor
  extends Cursor<ObjectDiscoverModel> {
  public static final ObjectDiscoverModelInfo.ObjectDiscoverModelIdGetter ID_GETTER =
    ObjectDiscoverModelInfo.__idGetter;

  public static final int __ID_data = ObjectDiscoverModelInfo.data.id;

  public ObjectDiscoverModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, ObjectDiscoverModelInfo.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(ObjectDiscoverModel entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts the given entity in the database, writes the assigned ID back to the entity
   * and returns that ID.
   */
  @Override
  public final long put(ObjectDiscoverModel entity) {
    String data = entity.getData();
    int __id2 = data != null ? __ID_data : 0;

    long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
        __id2, data, 0, null, 0, null, 0, null,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);

    entity.setId(__assignedId);

    return __assignedId;
  }

  public static final class Factory implements CursorFactory<ObjectDiscoverModel> {
    @Override
    public Cursor<ObjectDiscoverModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new ObjectDiscoverModelCursor(tx, cursor, boxStore);
    }
  }
}

/*
 * Writes UserInfoObjectBoxModel entities to an ObjectBox store and reads their ids. The Factory
 * creates a cursor for a transaction and a native cursor handle, and getId delegates to the entity
 * info's id getter. put sends the data string and the uid number in one native collect call, then
 * stores the returned id on the entity.
 */
package com.galretra.live.base.objectBox;

import app.data.store.UserInfoEntityInfo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * CURSOR-CLASS FOR ENTITY "UserInfoObjectBoxModel"
 *
 */
public final class UserInfoObjectBoxModelCursor extends Cursor<UserInfoObjectBoxModel> {

    @Override
	public final long getId(UserInfoObjectBoxModel entity) {
		return idGetter.getId(entity);
	}
	public static final UserInfoEntityInfo.UserInfoIdGetter idGetter = UserInfoEntityInfo.ID_GETTER;
	
	public UserInfoObjectBoxModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, UserInfoEntityInfo.INSTANCE, boxStore);
	}

  public static final class Factory implements io.objectbox.internal.CursorFactory<UserInfoObjectBoxModel> {
    @Override
    public Cursor<UserInfoObjectBoxModel> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new UserInfoObjectBoxModelCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }

	/**
	 * Property ids that map the uid and data values to their columns in the native call.
	 */
	public static final int uidColumnId = UserInfoEntityInfo.UID.id;
	public static final int dataColumnId = UserInfoEntityInfo.DATA.id;

	// Writes all properties in one native call; the data column is skipped when it is null.
	@Override
	public final long put(UserInfoObjectBoxModel entity) {
		String data = entity.getData();
		int propertyId = data != null ? dataColumnId : 0;
		long id = entity.getId();
		// Only the first string slot and one long slot are used; the other slots get property id 0
		// with an empty value.
		long id2 = collect313311(this.cursor, id, 3, propertyId, data, 0, null, 0, null, 0, null, uidColumnId, entity.getUid(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);
		entity.setId(id2);
		return id2;
	}

}

/*
 * Writes SendMessageChatParams entities to an ObjectBox store and reads their ids. The Factory
 * builds a cursor bound to a transaction and a native cursor handle. getId delegates to the entity
 * info's id getter. put packs the sign string and the receiveId and count numbers into one native
 * collect call, then copies the id the store returns back onto the entity.
 */
package com.galretra.live.base.objectBox;

import app.data.store.SendMessageChatParamsEntityInfo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * CURSOR-CLASS FOR ENTITY "SendMessageChatParams"
 *
 */
public final class SendMessageChatParamsCursor extends Cursor<SendMessageChatParams> {
  public static final SendMessageChatParamsEntityInfo.SendMessageChatParamsIdGetter idGetter = SendMessageChatParamsEntityInfo.ID_GETTER;
	/**
	 * Property ids of the entity's columns, which tell the native call which column each value
	 * slot fills.
	 */
	public final static int receiveIdColumnId = SendMessageChatParamsEntityInfo.RECEIVE_ID.id;
	public final static int countColumnId = SendMessageChatParamsEntityInfo.COUNT.id;
	public final static int signColumnId = SendMessageChatParamsEntityInfo.SIGN.id;

	public SendMessageChatParamsCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, SendMessageChatParamsEntityInfo.INSTANCE, boxStore);
	}

    @Override

	public final long getId(SendMessageChatParams entity) {
		return idGetter.getId(entity);
	}

  public static final class Factory implements io.objectbox.internal.CursorFactory<SendMessageChatParams> {
    @Override
    public Cursor<SendMessageChatParams> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new SendMessageChatParamsCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }

	// Writes all properties in one native call; the sign column is skipped when it is null.
	@Override

	public final long put(SendMessageChatParams params) {
		String data = params.getSign();
		int propertyId = data != null ? signColumnId : 0;
		long id = params.getId();
		// Only the first string slot and two long slots carry data; every other slot gets property
		// id 0 with an empty value.
		long id2 = collect313311(this.cursor, id, 3, propertyId, data, 0, null, 0, null, 0, null, receiveIdColumnId, params.getReceiveId(), countColumnId, params.getCount(), 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);
		params.setId(id2);
		return id2;
	}
  
}

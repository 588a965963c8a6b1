/*
 * Keeps a per-user list of video call records in the key-value store as one JSON string.
 * saveRecord reads the list through getRecords, drops entries with the same channelId through
 * removeExisting, appends the new record and writes the whole list back, so each channel keeps
 * only its latest record, placed last. clearRecords stores an empty string, which getRecords reads
 * back as an empty list.
 */
package com.galretra.live.modulevideo.utils

import androidx.annotation.Keep

import com.galretra.live.modulevideo.data.model.VideoCallRecordModel

import app.common.JsonUtils
import app.common.KvStore

import com.google.gson.reflect.TypeToken

object VideoCallRecordUtils {

	@Keep
	const val SP_VIDEO_CALL_RECORD = "sp_video_call_record"

	/**
	 * channelId must parse as an Int, so "123" gives 123 while "abc" throws NumberFormatException;
	 * the timestamp is taken here, not at save time.
	 */
	fun createRecord(channelId:String,peerId:Long):VideoCallRecordModel{
		return VideoCallRecordModel(
			channelId.toInt(),
			System.currentTimeMillis(),
			peerId
		)
	}

	fun saveRecord(record : VideoCallRecordModel){
		val records = removeExisting(record)
		records.add(record)
		val key = KvStore.getUserScopedKey(SP_VIDEO_CALL_RECORD)
		KvStore.putString(key,JsonUtils.toJson(records))
	}

	fun getRecords():ArrayList<VideoCallRecordModel>{
		val key = KvStore.getUserScopedKey(SP_VIDEO_CALL_RECORD)
		val str = KvStore.getString(key)
		// The empty string written by clearRecords returns a fresh list without parsing.
		return if (str.isEmpty()){
			ArrayList()
		}else{
			// A null parse result also falls back to an empty list.
			@Suppress("UNCHECKED_CAST")
			val cached = JsonUtils.fromJsonType(str, RecordListTypeToken().type) as ArrayList<VideoCallRecordModel>?
			cached ?: arrayListOf()
		}
	}

	// Loads the stored records without any entry for the given record's channel
	fun removeExisting(record : VideoCallRecordModel): ArrayList<VideoCallRecordModel> {
		val records = getRecords()
		// Walks from the last index down so removeAt never shifts entries not yet checked: with
		// channels [7, 3, 7] and a record for 7, index 2 then index 0 go, leaving [3].
		for (index in records.indices.reversed()){
			if (records[index].channelId == record.channelId){
				records.removeAt(index)
			}
		}
		return records
	}

	class RecordListTypeToken : TypeToken<ArrayList<VideoCallRecordModel>>()
	fun clearRecords(){
		val key = KvStore.getUserScopedKey(SP_VIDEO_CALL_RECORD)
		KvStore.putString(key,"")
	}
}

package app.video.call.data

import app.network.NetworkClient
import app.callback.LoginAwareCallback
import app.video.callstate.network.ReportApi
import com.galretra.live.modulevideo.data.model.VideoCallRecordModel
import com.galretra.live.modulevideo.utils.VideoCallRecordUtils
import com.orhanobut.logger.Logger

class CallRecordRepository {

    /**
     * 提交通话纪录
     */
    fun uploadCallRecords(records: MutableList<VideoCallRecordModel>) {
        //上传通话纪录
        Logger.i("记录个数  " + records.size)
        // Request body is {"calls": records}.
        val map = androidx.collection.ArrayMap<String, List<VideoCallRecordModel>>()
        map.put("calls", records)
        NetworkClient.instance.getService(ReportApi::class.java)!!.reportCallRecords(map)
            .enqueue(object : LoginAwareCallback<String>() {

                override fun onFailure() {
                }

                override fun onSuccess(result: String) {
                    // Records are also cleared in onFinish, so they are dropped whenever onFinish
                    // runs, not only on success.
                    VideoCallRecordUtils.clearRecords()
                }

                override fun onFinish() {
                    //清除记录
                    VideoCallRecordUtils.clearRecords()
                }
            })
    }
}

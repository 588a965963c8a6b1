package app.video.call.data

import app.common.net.BaseResponse
import app.network.NetworkClient
import app.callback.LoginAwareCallback
import app.video.callstate.network.ReportApi
import com.galretra.live.modulevideo.data.model.VideoCallRecordModel
import com.galretra.live.modulevideo.utils.VideoCallRecordUtils
import com.orhanobut.logger.Logger
import retrofit2.Call
import retrofit2.Response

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
                    // Records are also cleared after any answer of the server, so they are dropped
                    // on an error answer too; only a request that got no answer keeps them.
                    VideoCallRecordUtils.clearRecords()
                }

                override fun onResponse(call: Call<BaseResponse<String>>, response: Response<BaseResponse<String>>) {
                    super.onResponse(call, response)
                    //清除记录
                    VideoCallRecordUtils.clearRecords()
                }
            })
    }
}

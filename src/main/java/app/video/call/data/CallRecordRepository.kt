package app.video.call.data

import app.network.NetworkClient
import app.callback.LoginAwareCallback
import app.video.callstate.network.ReportApi
import com.galretra.live.modulevideo.data.model.VideoCallRecordModel
import com.galretra.live.modulevideo.utils.VideoCallRecordUtils
import g.n.a.f_2

class CallRecordRepository {

    /**
     * 提交通话纪录
     */
    fun uploadCallRecords(records: MutableList<VideoCallRecordModel>) {
        //上传通话纪录
        f_2.f("记录个数  " + records.size)
        // Request body is {"calls": records}.
        val map = e.e.a<String, List<VideoCallRecordModel>>()
        map.put("calls", records)
        NetworkClient.instance.getService(ReportApi::class.java)!!.reportCallRecords(map)
            .F(object : LoginAwareCallback<String>() {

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

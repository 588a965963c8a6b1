/*
 * Fetches channel info for a call by user id and publishes the outcome through LiveData.
 * loadChannel hands an anonymous callback to the repository: success posts the ChannelModel to
 * liveData.channel, while failure picks a target LiveData by error type and code and posts the
 * error message there. For most ApiException failures it also sends a video call status message
 * through the player held by ServiceLocator. titleData is only created on its first access.
 */
package app.video.call

import androidx.lifecycle.MutableLiveData
import app.callback.LoginAwareCallback
import app.common.net.BaseResponse
import app.manager.ServiceLocator
import app.network.ApiException
import com.galretra.live.modulevideo.data.model.ChannelModel
import app.log.Logger
import retrofit2.Call

class CallViewModel : VideoChatViewModel(){
    fun setUserTitle(title: String?) {

    }
    fun setUserSubtitle(subtitle: String?) {
    }

    val titleData: MutableLiveData<String> by lazy(StringLiveDataFactory)

    /**
     * A single shared factory object passed to lazy, which by default is synchronized, so
     * titleData is created once per view model on first read.
     */
    object StringLiveDataFactory : Function0<MutableLiveData<String>> {
        override fun invoke() = MutableLiveData<String>()
    }

    fun loadChannel(uid: Int) {
        Logger.log("videoCall   uid=$uid  ")
        repository.getChannelInfo(
            uid,
            object : LoginAwareCallback<ChannelModel>() {
                override fun onSuccess(data: ChannelModel) {
                    Logger.log("获取到频道名    ")
                    liveData.channel.postValue(data)
                }

                // ApiException code 8 posts its message to titleData. Any other ApiException first
                // sends a call status message, then posts to toast. Non-API failures go
                // straight to toast.
                override fun onFailure(call: Call<BaseResponse<ChannelModel>>, t: Throwable) {
                    // 错误码 8 的消息单独下发，其余错误先回复通话状态
                    val target = if(t is ApiException){
                        if(t.code == 8) {
                            titleData
                        } else {
                            val player = ServiceLocator.instance.player
                            // With no player registered, apply is skipped and no status message is
                            // sent, but the error still reaches toast.
                            player?.apply {
                                // Codes 33 and 7 report the player's mode; every other non-8 code
                                // reports its call status.
                                val mode = if (t.code == 33 || t.code == 7) {
                                    ServiceLocator.instance.player?.getMode()
                                } else {
                                    ServiceLocator.instance.player?.getCallStatus()
                                }
                                // A null mode or call status from the player is sent as 0.
                                sendVideoCallStatusMessage(uid, mode ?: 0, "0", false)
                            }
                            liveData.toast
                        }
                    } else {
                        liveData.toast
                    }
                    // postValue is used because the callback may run off the main thread; the
                    // message may be null.
                    target.postValue(t.message)
                }

                override fun onComplete() {
                }

            })
    }

}

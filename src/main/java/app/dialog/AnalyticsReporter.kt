package app.dialog

import android.content.Context
import androidx.collection.ArrayMap
import app.network.DebugConfig
import com.flurry.android.FlurryAgent

/**
 * Sends analytics events; nothing is sent while [DebugConfig.isEnabled] returns true.
 * The same parameter map is cleared and refilled for every event.
 */
object AnalyticsReporter {

    /**
     * Read once, on first use; later changes to DebugConfig are not seen while the process lives.
     */
    private val enabledFlag: Boolean by lazy { DebugConfig.isEnabled() }
    /**
     * One map is shared by every report method, so each report must finish before the next one
     * starts refilling it.
     */
    private val paramsLazy: ArrayMap<String, String?> by lazy { ArrayMap<String, String?>() }

    /**
     * Returns the shared instance, not a copy; values read from it after a report may belong to a
     * later event.
     */
    fun getParams(): ArrayMap<String, String?> = paramsLazy

    /**
     * True means reporting is off: it mirrors DebugConfig.isEnabled(), so debug mode suppresses
     * every event.
     */
    fun isDisabled(): Boolean = enabledFlag

    fun reportRobotConversion(
        context: Context?,
        accountId: Int,
        status: String,
        desc: String
    ) {
        if (isDisabled()) return
        val events = getParams()
        // Clearing first keeps keys from the previous event, such as errorCode or uid, from being
        // sent with this one.
        events.clear()
        // Sent as a decimal string, e.g. 42 becomes "42".
        events["uid"] = accountId.toString()
        events["type"] = status
        events["goodsID"] = desc
        val name = eventName("robot_conversion")
        FlurryAgent.logEvent(name, events)
    }

    fun reportCountry(
        context: Context?,
        countryCode: String?
    ) {
        if (isDisabled()) return
        val events = getParams()
        events.clear()
        // The map accepts null values, so a null countryCode is still sent under "type".
        events["type"] = countryCode
        val name = eventName("c_country")
        FlurryAgent.logEvent(name, events)
    }

    fun reportDiamondsRecharge(
        context: Context,
        amount: String?
    ) {
        if (isDisabled()) return
        val events = getParams()
        events.clear()
        events["type"] = amount
        val name = eventName("c_diamondsrecharge")
        FlurryAgent.logEvent(name, events)
    }

    fun reportGooglePlayTransform(
        orderId: String
    ) {
        if (isDisabled()) return
        val events = getParams()
        events.clear()
        events["type"] = orderId
        val name = eventName("google_play_transform")
        FlurryAgent.logEvent(name, events)
    }

    fun reportRobotConversionUpError(
        code: String,
        errorMsg: String,
        goodsID: String
    ) {
        if (isDisabled()) return
        val events = getParams()
        events.clear()
        events["errorCode"] = code
        events["errorMessage"] = errorMsg
        events["goodsID"] = goodsID
        val name = eventName("robot_conversion_up_error")
        FlurryAgent.logEvent(name, events)
    }

    fun reportHangup(
        context: Context,
        reason: String?
    ) {
        if (isDisabled()) return
        val events = getParams()
        events.clear()
        events["type"] = reason
        val name = eventName("c_hangup")
        FlurryAgent.logEvent(name, events)
    }

    fun reportInformation(
        context: Context?,
        infoCode: String?
    ) {
        if (isDisabled()) return
        val events = getParams()
        events.clear()
        events["type"] = infoCode
        val name = eventName("c_information")
        FlurryAgent.logEvent(name, events)
    }

    fun reportLike(
        context: Context?,
        likeCode: String?
    ) {
        if (isDisabled()) return
        val events = getParams()
        events.clear()
        events["type"] = likeCode
        val name = eventName("c_like")
        FlurryAgent.logEvent(name, events)
    }

    fun reportLogin(
        context: Context?,
        loginCode: String?
    ) {
        if (isDisabled()) return
        val events = getParams()
        events.clear()
        events["type"] = loginCode
        val name = eventName("c_login")
        FlurryAgent.logEvent(name, events)
    }

    fun reportMute(
        context: Context?,
        muteCode: String?
    ) {
        if (isDisabled()) return
        val events = getParams()
        events.clear()
        events["type"] = muteCode
        val name = eventName("c_mute")
        FlurryAgent.logEvent(name, events)
    }

    fun reportNewOpenVip(
        context: Context?,
        vipCode: String?
    ) {
        if (isDisabled()) return
        val events = getParams()
        events.clear()
        events["type"] = vipCode
        val name = eventName("_newopenvip")
        FlurryAgent.logEvent(name, events)
    }

    fun reportNewRecharge(
        context: Context?,
        rechargeCode: String?
    ) {
        if (isDisabled()) return
        val events = getParams()
        events.clear()
        events["type"] = rechargeCode
        val name = eventName("_newrecharge")
        FlurryAgent.logEvent(name, events)
    }

    fun reportOpenVip(
        context: Context,
        openVipCode: String?
    ) {
        if (isDisabled()) return
        val events = getParams()
        events.clear()
        events["type"] = openVipCode
        val name = eventName("c_openvip")
        FlurryAgent.logEvent(name, events)
    }

    fun reportClick(
        action: String?,
        position: String,
        type: String
    ) {
        if (isDisabled()) return
        val events = getParams()
        events.clear()
        events["type"] = position
        events["goodsID"] = type
        // A null action is interpolated as text, giving the event name "click_null".
        val name = eventName("click_$action")
        FlurryAgent.logEvent(name, events)
    }

    fun reportVipSuccess() {
        if (isDisabled()) return
        val events = getParams()
        events.clear()
        // This event always carries the fixed value "1"; there is no caller input.
        events["type"] = "1"
        val name = eventName("page_VIP_successful")
        FlurryAgent.logEvent(name, events)
    }

    fun reportPickup(
        context: Context,
        pickupCode: String?
    ) {
        if (isDisabled()) return
        val events = getParams()
        events.clear()
        events["type"] = pickupCode
        val name = eventName("c_pickup")
        FlurryAgent.logEvent(name, events)
    }

    fun reportQuickDiamonds(
        context: Context,
        diamondsCode: String?
    ) {
        if (isDisabled()) return
        val events = getParams()
        events.clear()
        events["type"] = diamondsCode
        val name = eventName("c_quickdiamonds")
        FlurryAgent.logEvent(name, events)
    }

    fun reportRemindVip(
        context: Context?,
        remindCode: String?
    ) {
        if (isDisabled()) return
        val events = getParams()
        events.clear()
        events["type"] = remindCode
        val name = eventName("c_remindvip")
        FlurryAgent.logEvent(name, events)
    }

    fun reportTextChat(
        chatCode: String?
    ) {
        if (isDisabled()) return
        val events = getParams()
        events.clear()
        events["type"] = chatCode
        val name = eventName("c_textchat")
        FlurryAgent.logEvent(name, events)
    }

    fun reportUnlike(
        context: Context?,
        unlikeCode: String?
    ) {
        if (isDisabled()) return
        val events = getParams()
        events.clear()
        events["type"] = unlikeCode
        val name = eventName("c_unlike")
        FlurryAgent.logEvent(name, events)
    }

    fun reportUnmute(
        context: Context?,
        unmuteCode: String?
    ) {
        if (isDisabled()) return
        val events = getParams()
        events.clear()
        events["type"] = unmuteCode
        val name = eventName("c_unmute")
        FlurryAgent.logEvent(name, events)
    }

    fun reportVideoCall(
        context: Context?,
        videoCode: String
    ) {
        if (isDisabled()) return
        val events = getParams()
        events.clear()
        events["type"] = videoCode
        val name = eventName("c_videocall")
        FlurryAgent.logEvent(name, events)
    }

    /**
     * Returns base unchanged, so every event name is exactly the literal passed in.
     */
    fun eventName(base: String): String {
        return base
    }
}

/*
 * Adds a tagged feedback button to an activity's content frame, shows or hides it, and sends its
 * clicks either to AIHelp or to the in-app feedback route. addFloatView must run first, because
 * setFloatVisible finds the button only by the FeedBackFloat tag that addFloatView sets. The badge
 * follows counts posted on the FEED_BACK_STATUS bus while the activity's lifecycle allows. Before
 * an AIHelp page opens, updateUserInfo sends the current user's id, name and a JSON blob of extra
 * data.
 */
package app.dialog

import com.orhanobut.logger.Logger
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.base.binding.CommonIds
import app.base.binding.ViewIds
import app.common.KvStore
import app.data.store.UserInfoStore
import app.header.AppHeader
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import net.aihelp.config.ConversationConfig
import net.aihelp.config.FaqConfig
import net.aihelp.config.UserConfig
import net.aihelp.config.enums.ConversationIntent
import net.aihelp.config.enums.ShowConversationMoment
import net.aihelp.init.AIHelpSupport
import org.json.JSONObject

/**
 * Floating feedback button placed in an activity's content view. A click opens the
 * AIHelp FAQ when enabled in the key-value store, otherwise the in-app feedback page.
 */
object FeedbackFloatManager {

    /**
     * Read once per process, on the first check; only a stored 1 enables AIHelp, and later writes
     * to the key are not seen until restart.
     */
    private val aiHelpEnabledLazy: Boolean by lazy {
        KvStore.getInt("sp_is_ai_help_show") == 1
    }

    fun setFloatEnabled(enabled: Boolean) {
    }

    fun setFloatVisible(activity: AppCompatActivity, visible: Boolean) {
        val parent = findContentView(activity)
        val floatView = parent?.findViewWithTag<View>("FeedBackFloat")
        // GONE removes the button from layout as well as hiding it; with no content frame or no
        // tagged view the call does nothing.
        floatView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun findContentView(activity: AppCompatActivity): FrameLayout? {
        return try {
            activity.window.decorView.findViewById<FrameLayout>(android.R.id.content)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun createLayoutParams(context: Context): FrameLayout.LayoutParams {
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Pins the button to the bottom end corner; the margins below lift it 80 dp from the
        // bottom and 15 dp from the right edge.
        params.gravity = Gravity.END or Gravity.BOTTOM
        params.setMargins(
            params.marginStart,
            params.topMargin,
            DensityUtils.dpToPx(context, 15F),
            DensityUtils.dpToPx(context, 80F)
        )
        return params
    }

    fun addFloatView(activity: AppCompatActivity) {
        val parent = findContentView(activity)
        val floatView = createFeedbackView(activity)
        val params = createLayoutParams(activity)
        floatView.layoutParams = params
        floatView.tag = "FeedBackFloat"
        // If the content frame is null, the view is built and its bus observer registered, but it
        // is never attached. Calling again adds a second tagged button, and setFloatVisible then
        // reaches only the first one found.
        parent?.addView(floatView)
    }

    fun createFeedbackView(activity: AppCompatActivity): View {
        val view = LinearLayout.inflate(activity, CommonIds.feedback_layout, null)
        val tvBadge = view.findViewById<TextView>(ViewIds.tv_badge)
        // The badge shows the unread feedback count and hides below one
        LiveEventBus.get("FEED_BACK_STATUS", Int::class.java)
            .observe(activity, Observer<Int> { count ->
                if (count < 1) {
                    tvBadge.visibility = View.GONE
                } else {
                    tvBadge.text = count.toString()
                    tvBadge.visibility = View.VISIBLE
                }
            })
        view.setOnClickListener {
            Logger.i("点击反馈")
            // The AIHelp check runs at click time, not when the view is built, though its value is
            // fixed after the first read.
            if (isAiHelpEnabled()) {
                showFaqSections()
            } else {
                ARouter.getInstance().build("/message/feedback").navigation()
            }
        }
        return view
    }

    fun isAiHelpEnabled(): Boolean = aiHelpEnabledLazy

    fun showFaqSections() {
        val faqConfig = FaqConfig.Builder()
        val conversationConfig = ConversationConfig.Builder()
        faqConfig.setShowConversationMoment(ShowConversationMoment.ALWAYS)
        conversationConfig.setAlwaysShowHumanSupportButtonInBotPage(true)
        conversationConfig.setConversationIntent(ConversationIntent.BOT_SUPPORT)
        // User data is pushed before show, so the AIHelp session opens with the current account
        // attached.
        updateUserInfo()
        faqConfig.setConversationConfig(conversationConfig.build())
        // AIHelp 4 opens its pages by the entrance configured on its dashboard.
        AIHelpSupport.show("faq_sections")
    }

    fun showHumanSupport() {
        val conversationConfig = ConversationConfig.Builder()
        conversationConfig.setAlwaysShowHumanSupportButtonInBotPage(true)
        conversationConfig.setConversationIntent(ConversationIntent.HUMAN_SUPPORT)
        updateUserInfo()
        AIHelpSupport.show("human_support")
    }

    fun updateUserInfo() {
        val currentUser = UserInfoStore.getCurrentUser()
        val json = JSONObject()
        // With no current user these values are null, and org.json drops a key put with a null
        // value, so VIP and isCreated are then left out.
        json.put("VIP", currentUser?.subsInfo?.isValid)
        json.put("userInfo", AppHeader.buildHeader())
        json.put("isCreated", currentUser?.created)
        json.put("appName", "sampleapp")
        val userConfig = UserConfig.Builder()
            .setUserId(currentUser?.uid?.toString())
            .setUserName(currentUser?.nickname)
            .setCustomData(json.toString())
            .build()
        AIHelpSupport.updateUserInfo(userConfig)
    }
}

/*
 * Keeps one process-wide stack of activities, reached through getInstance, with the last pushed
 * entry treated as the current activity. The stack is created lazily on the first push. The
 * finishing methods only call finish and never pop entries, so an activity leaves the stack only
 * through remove.
 */
package app.ui.base

import android.app.Activity
import app.log.Logger
import java.util.Stack

class ActivityStack private constructor() {

    /**
     * Stays null until the first push, and every reader uses a safe call, so calls made before any
     * push do nothing and currentActivity returns null.
     */
    private var activities: Stack<Activity>? = null

    fun push(activity: Activity) {
        if (activities == null)
            activities = Stack()
        activities!!.add(activity)
    }

    fun remove(activity: Activity) {
        activities?.remove(activity)
    }

    /**
     * Asks every tracked activity to finish and then kills this process by its own pid; any
     * exception is printed and swallowed.
     */
    fun exitApp() {
        try {
            finishAll()
            val pid = android.os.Process.myPid()
            android.os.Process.killProcess(pid)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * With JvmOverloads, Java callers also get a no-argument form that finishes the top activity;
     * the isFinishing check avoids finishing the same activity twice.
     */
    @JvmOverloads
    fun finishActivity(activity: Activity? = currentActivity()) {
        activity?.let {
            Logger.log("aaaaaaa" + it.componentName.toString())
            if (!it.isFinishing) it.finish()
        }
    }

    fun finishAll() {
        activities?.forEach {
            it.finish()
        }
    }

    /**
     * 关闭除了中的指定的Activity
     *
     * @param activity 要剩余的Activity
     */
    fun finishOthers(activity: Activity) {
        activities?.forEach {
            if (it !== activity) it.finish()
        }
    }

    fun currentActivity(): Activity? {
        return activities?.lastOrNull()
    }

    /**
     * Matches on the simple class name only, so a class of that name in any package counts;
     * returns false while the stack has never been created.
     */
    fun hasActivity(s: String): Boolean =
        activities?.any { it::class.java.simpleName == s } ?: false

    /**
     * The JVM initialises Holder on first access, so the single instance is built lazily.
     */
    private object Holder {
        val instance = ActivityStack()
    }

    companion object {
        fun getInstance(): ActivityStack {
            return Holder.instance
        }
    }
}

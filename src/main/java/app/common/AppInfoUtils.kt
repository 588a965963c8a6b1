/*
 * Reads facts about the running app and its processes from the PackageManager and ActivityManager.
 * Metadata lookups such as the channel go through one null-tolerant helper that returns null
 * rather than throwing. The process checks walk the list of running app processes and match either
 * the current pid or the package name. Process names are compared against the package name, which
 * is the name of the app's main process. None of the methods keep state, so they can be called in
 * any order.
 */
package app.common

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import android.text.TextUtils
import com.orhanobut.logger.Logger

/**
 * App信息相关工具类
 *
 */
object AppInfoUtils {
    /**
     * 获取渠道号
     */
    fun getChannel(ctx: Context?): String? {
        // Reads the application meta-data entry named "CHANNEL"; the result is null if the entry
        // is absent or is not a string.
        return getMetaData(ctx, "CHANNEL")
    }

    /**
     * 获取Metadata 内容
     */
    fun getMetaData(ctx: Context?, key: String?): String? {
        // Stays null for a null context, an empty key, no meta-data bundle, or a package lookup
        // failure, so callers only need one null check.
        var resultData: String? = null
        if (ctx != null) {
            if (!TextUtils.isEmpty(key)) {
                try {
                    val packageManager = ctx.packageManager
                    if (packageManager != null) {
                        val applicationInfo = packageManager.getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)
                        if (applicationInfo.metaData != null) {
                            resultData = applicationInfo.metaData.getString(key!!)
                        }
                    }
                } catch (e: PackageManager.NameNotFoundException) {

                }

            }
        }
        return resultData
    }

    /**
     * 获取进程的名字
     */
    fun getProcessName(context: Context, pid: Int): String? {
        val mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list ends the search at once; otherwise the first entry whose pid matches
        // supplies the name.
        val l = mActivityManager.runningAppProcesses ?: return null
        for (rapi in l) {
            if (rapi.pid == pid) {
                return rapi.processName
            }
        }
        return null
    }


    fun getVersionName(context: Context): String? {
        //获取当前版本号
        var versionName: String? = "0"
        try {
            // The starting value "0" is returned only when this lookup throws
            // NameNotFoundException.
            versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return versionName
    }

    fun isAppAlive(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val procInfos = activityManager.runningAppProcesses
        val packageName = context.packageName
        val myPid = Process.myPid()
        // True only when the current pid is listed under a process name equal to the package name,
        // so a secondary process of the app gets false.
        for (i in procInfos.indices) {
            if (procInfos[i].pid == myPid) {
                if (packageName == procInfos[i].processName) {
                    Logger.i("NotificationLaunch",
                            String.format("the %s is running, isAppAlive return true", packageName))
                    return true
                }
            }
        }
        Logger.i("NotificationLaunch",
                String.format("the %s is not running, isAppAlive return false", packageName))
        return false
    }

    fun isMainProcess(context: Context): Boolean {
        val procName = getProcessName(context, Process.myPid())
        // The main process has the same name as the package, so any other process, or an unknown
        // pid, gives false.
        return !TextUtils.isEmpty(procName) && procName == context.packageName

    }

    fun isAppInForeground(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (info in am.runningAppProcesses) {
            // Only the first process named after the package decides the result: FOREGROUND or
            // VISIBLE importance counts as foreground, and anything lower gives false.
            if (info.processName == context.packageName) {
                return info.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || info.importance == RunningAppProcessInfo.IMPORTANCE_VISIBLE
            }
        }
        return false


    }

}

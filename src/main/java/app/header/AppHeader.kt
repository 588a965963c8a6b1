/*
 * Builds the client identification string and picks the request language from stored settings.
 */
package app.header

import android.os.Build
import android.text.TextUtils
import app.common.AppInfoUtils
import app.common.KvStore
import app.network.BaseApplication
import com.orhanobut.logger.Logger

object AppHeader {

    val languages = arrayOf("en-us","id-id","ar-sa","in-da","tu-ky","vi")

    /**
     * Joins the fields with commas. Example: version 1.2.0, model "Pixel 5" and release 13 give
     * "demoapp,1.2.0,androidPixel 5,13,demoapp201". BaseApplication.application must already be
     * set before this is called.
     */
    fun buildHeader(): String {
        val builder = StringBuilder()
        val versionName = AppInfoUtils.getVersionName(BaseApplication.application!!) // 版本名称
        val sysVersion = Build.VERSION.RELEASE // 系统版本
        val model = Build.MODEL // 设备型号
        builder.append("demoapp")
        builder.append(",")
        builder.append(versionName!!.trim())
        builder.append(",")
        builder.append("android" + model.trim())
        builder.append(",")
        builder.append(sysVersion.trim())
        builder.append(",")
        builder.append("demoapp201")
        Logger.i("请求头信息  ： " + builder)
        return builder.toString()
    }

    fun getLanguage(): String{
        // The stored value is used as an index into languages, so valid values run from 0 to 5. An
        // unset value reads as 0, which gives "en-us".
        val pos = KvStore.getInt("language")
        val language = languages[pos]
        return if (TextUtils.isEmpty(language)) "en-us" else language
    }

}

/*
 * Maps the device's locale to a numeric language id and stores it in KvStore under "language".
 */
package app.locale

import android.content.Context
import android.os.Build
import app.common.KvStore
import com.orhanobut.logger.Logger
import java.util.Locale

/**
 * 多语言切换Helper
 */
object LocaleHelper {

    fun hasSupportedLocale(context: Context): Boolean {
        var result = false
        // From Android N the configuration holds a ranked list, checked in order until one
        // matches. For [fr, th], fr fails and th stores 3. Older versions expose only one locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val resources = context.resources
            val configuration = resources.configuration
            for (i in 0 until configuration.locales.size()) {
                result =
                    applyLocale(context.resources.configuration.locales[i])
                if (result) {
                    break
                }

            }
        } else {
            result =
                applyLocale(
                    context.resources.configuration
                        .locale
                )
        }
        // If nothing matched, the JVM default locale gets a last try, and its result is what the
        // method returns.
        if (!result) {
            return applyLocale(Locale.getDefault())
        }
        return true
    }

    fun saveLanguage(languageId: Int) {
        Logger.i("setLocale  = $languageId")
        KvStore.putInt("language", languageId)
    }

    /**
     * Saves the language id matching the locale and reports whether one matched.
     */
    fun applyLocale(locale: Locale): Boolean {
        val language = locale.language
        val country = locale.country
        if (country.isEmpty()) {
        }
        Logger.i("language  ".plus(language))
        // Only the language code is compared, so any country variant matches. English stores 2,
        // Thai 3, Arabic 4, and Indonesian, "in" or "ms" stores 1; any other language stores
        // nothing and returns false.
        val englishLocale = Locales.ENGLISH
        if (language == englishLocale.language) {
            saveLanguage(2)
            return true
        }
        val threaLocale = Locales.THAI
        if (language == threaLocale.language) {
            saveLanguage(3)
            return true
        }
        val arabiLocale = Locales.ARABIC
        if (language == arabiLocale.language) {
            saveLanguage(4)
            return true
        }
        val ziyin = Locales.INDONESIAN
        if (language == ziyin.language || language == Locale("in").language || language == Locale(
                "ms"
            ).language
        ) {
            saveLanguage(1)
            return true
        }
        return false
    }

}

/*
 * Builds price strings from amounts stored in minor units (hundredths), putting a currency symbol
 * in front and resizing that symbol with a size span. IDR amounts are shown as whole numbers and
 * other currencies keep two decimals, with the division done in DecimalDivision.
 */
package app.payment.pricing

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import app.dialog.DensityUtils
import com.galretra.live.base.base.BaseApp
import java.util.Currency

object CurrencyFormatter {
    /**
     * 格式化价格与对应货币符号, 单位为分
     */
    @JvmStatic
    fun formatPriceWithSymbol(currency: String?, price: Long?): SpannableString {
        // A null currency or price yields an empty string; otherwise the 12sp size span covers
        // only the symbol, which comes before a space and the amount.
        if (null == currency || null == price) return SpannableString("")
        val symbol = currencySymbol(currency)
        val priceString = "$symbol ${formatAmount(currency, price)}"
        val spannableString = SpannableString(priceString)
        spannableString.setSpan(
            AbsoluteSizeSpan(DensityUtils.sp2px(BaseApp.getApplication(), 12f)),
            0, symbol.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * 格式化按天均摊的价格与对应货币符号, 单位为分
     */
    @JvmStatic
    fun formatPriceWithDays(
        currency: String?,
        amount: Long?,
        period: String?
    ): SpannableString {
        if (null == currency || null == amount || null == period) return SpannableString("")
        val symbol = currencySymbol(currency)

        val spannableString =
            SpannableString("$symbol ${formatAmountPerDays(currency, amount, period)}")
        // Here the symbol size is 20 in pixels, not in sp.
        spannableString.setSpan(
            AbsoluteSizeSpan(
                20
            ), 0, symbol.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    // 获取货币符号
    @JvmStatic
    fun currencySymbol(currencyCode: String): String {
        val currency = Currency.getInstance(currencyCode)
        val symbol = currency.symbol
        // A one-character symbol gets the code put in front of it, e.g. USD with symbol "$"
        // becomes "USD$"; the symbol text depends on the default locale.
        return if (symbol.length >= 2) symbol else currencyCode + symbol
    }

    // 把对应的货币最小单位转换成最终展示的数额
    // price需要除以100，如果为IDR则结果取整数
    @JvmStatic
    fun formatAmount(currency: String, price: Long): String {
        // For IDR, 15050 becomes 151 (rounded half-up, no decimals); for other currencies, 1999
        // becomes 19.99.
        return if ("IDR" == currency) {
            DecimalDivision.divideLongs(price, 100).toString()
        } else {
            DecimalDivision.divideDoubles(price.toDouble(), 100.000)
                .toString()
        }
    }

    /**
     * 格式金额 amount相除period天
     */
    @JvmStatic
    fun formatAmountPerDays(currency: String, amount: Long, period: String): String {
        // The amount is first scaled to two decimals and then divided by period, which must parse
        // as a number and must not be zero. For example, 2999 over "30" gives 29.99/30, which
        // rounds to 1.00, and IDR 4500000 over "30" gives 1500.
        val str = DecimalDivision.divideDoubles(amount.toDouble(), 100.000).toString()
        val p = if ("IDR" == currency) {
            DecimalDivision.divideStringsWhole(str, period)
        } else {
            DecimalDivision.divideStringsTwoDecimals(str, period)
        }
        return p.toString()
    }
}

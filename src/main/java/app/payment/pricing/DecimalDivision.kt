/*
 * Thin wrappers over BigDecimal division that all round half-up: the Double and two-decimal String
 * versions keep 2 decimal places, and the Long and whole String versions keep none. A zero divisor
 * throws ArithmeticException, and the String versions throw NumberFormatException on text
 * BigDecimal cannot parse.
 */
package app.payment.pricing

import java.math.BigDecimal

object DecimalDivision {
    fun divideDoubles(dividend: Double, divisor: Double): BigDecimal {
        // BigDecimal(Double) takes the exact binary value, so the result rests on the rounding at
        // scale 2 and not on how the Double prints.
        val bigDividend = BigDecimal(dividend)
        val bigDivisor = BigDecimal(divisor)
        return bigDividend.divide(bigDivisor, 2, BigDecimal.ROUND_HALF_UP)
    }

    fun divideLongs(dividend: Long, divisor: Long): BigDecimal {
        val bigDividend = BigDecimal(dividend)
        val bigDivisor = BigDecimal(divisor)
        // 结果精确到整数位
        return bigDividend.divide(bigDivisor, 0, BigDecimal.ROUND_HALF_UP)
    }

    fun divideStringsTwoDecimals(dividend: String, divisor: String): BigDecimal {
        val bigDividend = BigDecimal(dividend)
        val bigDivisor = BigDecimal(divisor)
        // 结果精确到 2 位小数
        return bigDividend.divide(bigDivisor, 2, BigDecimal.ROUND_HALF_UP)
    }

    fun divideStringsWhole(dividend: String, divisor: String): BigDecimal {
        val bigDividend = BigDecimal(dividend)
        val bigDivisor = BigDecimal(divisor)
        // 结果不要小数部分（精确到整数位）
        return bigDividend.divide(bigDivisor, 0, BigDecimal.ROUND_HALF_UP)
    }
}

package app.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Rounds a rate to a number of decimals, half up: 0.4567f with 2 gives 0.46f.
 */
object RateRounder {
    @JvmStatic
    fun roundTo(value: Float, scale: Int): Float =
        BigDecimal(value.toString()).setScale(scale, RoundingMode.HALF_UP).toFloat()
}

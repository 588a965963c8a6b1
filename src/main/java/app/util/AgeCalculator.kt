package app.util

import java.util.Calendar

object AgeCalculator {
    /**
     * Whole years from the birthday (epoch milliseconds) to today; a birthday later this year
     * counts one year less.
     */
    @JvmStatic
    fun calculateAge(birthday: Long): Int {
        val born = Calendar.getInstance().apply { timeInMillis = birthday }
        val now = Calendar.getInstance()
        var age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR)
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH) ||
            (now.get(Calendar.MONTH) == born.get(Calendar.MONTH) &&
                now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) age--
        return age
    }
}

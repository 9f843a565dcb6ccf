package app.inventory.util

/**
 * The short month names the sales graph labels its points with, January first: month "03" of a
 * date reads months[2].
 */
object MonthNames {
    @JvmField
    val months = arrayOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
}

package app.inventory.util

/**
 * The short month names the charts label their x axis with, January first: a month's two digits
 * less one index them ("03" gives "Mar").
 */
object MonthNames {
    val months = arrayOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")

    /** months under the name the dashboard's chart reads. */
    val names: Array<String>
        get() = months
}

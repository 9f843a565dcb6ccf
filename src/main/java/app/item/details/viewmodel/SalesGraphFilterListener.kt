/*
 * Rebuilds the item detail sales chart whenever the filter spinner changes. The chosen filter
 * decides two things: a list of date strings, one per day or per month, and which lineItemDao
 * query returns the item's report rows. Each date is then matched against the row labels. This
 * fills the view model's chartEntries and labels in step, one point and one label per date. When
 * both lists are complete the fragment redraws the chart and records the filter, and an analytics
 * event is sent.
 */
package app.item.details.viewmodel

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import app.chart.Reports
import app.dialog.AppUtils
import app.inventory.util.MonthNames
import app.inventory.adjustment.LineItemDao
import com.zoho.stocktracker.db.SimpleInventoryDB
import com.github.mikephil.charting.data.Entry
import com.zoho.finance.activities.PrivacySettingsActivity
import com.zoho.stocktracker.R
import com.zoho.stocktracker.ui.items.details.ItemDetailsFragment
import com.zoho.zanalytics.ZAEvents
import java.util.Calendar

/**
 * Everything it touches goes through this fragment. The fragment must have a view when a selection
 * arrives, because requireView throws if it does not.
 */
class SalesGraphFilterListener(salesGraphFragment: ItemDetailsFragment) :
    AdapterView.OnItemSelectedListener {
    val fragment: ItemDetailsFragment = salesGraphFragment

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // The filter text is read from the spinner in the fragment's view, not from parent or
        // position. Text matching none of the six branches leaves dateList empty, so the chart
        // gets no points.
        val spinner: Spinner = fragment.requireView().findViewById(R.id.spinner) as Spinner
        val filter: String = spinner.selectedItem.toString()
        val itemDetailsViewModel: ItemDetailsViewModel = ItemDetailsFragment.getViewModel(fragment)

        val monthlySizesNames: Array<String> = MonthNames.months
        // Both lists are cleared before they are refilled, so one filter's points never add onto
        // the last one's. The x value of each entry equals the index of its label.
        itemDetailsViewModel.labels.clear()
        itemDetailsViewModel.chartEntries.clear()
        var dateList: ArrayList<String> = ArrayList()
        var stringList: ArrayList<String> = ArrayList()

        // Only the six branches below assign this. Any other filter leaves it unset, but nothing
        // reads it then, because dateList stays empty.
        lateinit var reportsList: ArrayList<Reports>
        if ("Last Week" == filter) {
            val fromDate: String =
                itemDetailsViewModel.database.lineItemDao().getItemNameById("-13 days")
            val toDate: String =
                itemDetailsViewModel.database.lineItemDao().getItemNameById("-7 days")
            reportsList = itemDetailsViewModel.database.lineItemDao()
                .listSummariesByStatus(itemDetailsViewModel.item!!.itemId, itemDetailsViewModel.item!!.offlineItemId) as ArrayList<Reports>
            // Labels are taken in row order, so a position in stringList is the same position in
            // reportsList. The lookup at the end relies on this.
            for (debit in reportsList) {
                stringList.add(debit.label)
            }
            // Later code takes the month from characters 5–6 of each date and the day from
            // characters 8–9, so the range strings must follow that layout.
            dateList = AppUtils.getDateRange(fromDate, toDate)
        } else if ("This Month" == filter) {
            val fromDate: String = AppUtils.getMonthStartDate()
            val toDate: String = AppUtils.getMonthEndDate()
            reportsList = itemDetailsViewModel.database.lineItemDao()
                .listSummariesByItem(itemDetailsViewModel.item!!.itemId, itemDetailsViewModel.item!!.offlineItemId) as ArrayList<Reports>
            for (debit in reportsList) {
                stringList.add(debit.label)
            }
            dateList = AppUtils.getDateRange(fromDate, toDate)
        } else if ("Last 6 Month" == filter) {
            // Offsets -6..-1 give the six months before this one. In March they run from September
            // to February; Calendar.add rolls the year back.
            for (i in -6..-6 + 5) {
                val cal: Calendar = Calendar.getInstance()
                cal.add(Calendar.MONTH, i)
                dateList.add(AppUtils.dateFormat.format(cal.getTime()))
            }
            reportsList = itemDetailsViewModel.database.lineItemDao()
                .listSummariesByDate(itemDetailsViewModel.item!!.itemId, itemDetailsViewModel.item!!.offlineItemId) as ArrayList<Reports>
            for (debit in reportsList) {
                val date: String = debit.label
                // For month filters, each row label is cut down to its two-digit month. Rows from
                // the same month in different years then share one key, and indexOf returns the
                // first of them.
                val month: String = date.substring(5, 7)
                stringList.add(month)
            }
        } else if ("This Week" == filter) {
            val fromDate: String =
                itemDetailsViewModel.database.lineItemDao().getItemNameById("-6 days")
            val toDate: String =
                itemDetailsViewModel.database.lineItemDao().getItemNameById("-0 days")
            reportsList = itemDetailsViewModel.database.lineItemDao()
                .listSummariesByNumber(itemDetailsViewModel.item!!.itemId, itemDetailsViewModel.item!!.offlineItemId) as ArrayList<Reports>
            for (debit in reportsList) {
                stringList.add(debit.label)
            }
            dateList = AppUtils.getDateRange(fromDate, toDate)
        } else if ("This Year" == filter) {
            // Subtracting the current month sends the calendar to month i of this year. In May
            // (MONTH 4), i = 0 adds -4 to reach January, and i = 11 adds 7 to reach December.
            for (i in 0..11) {
                val cal: Calendar = Calendar.getInstance()
                cal.add(Calendar.MONTH, i - cal.get(Calendar.MONTH))
                // The day is set to the last day of that month after add has moved it. Add alone
                // would keep today's day, clamped for short months.
                cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH))
                dateList.add(AppUtils.dateFormat.format(cal.getTime()))
            }
            reportsList = itemDetailsViewModel.database.lineItemDao()
                .listSummariesInRange(itemDetailsViewModel.item!!.itemId, itemDetailsViewModel.item!!.offlineItemId) as ArrayList<Reports>
            for (debit in reportsList) {
                val date: String = debit.label
                val month: String = date.substring(5, 7)
                stringList.add(month)
            }
        } else if ("Last 3 Month" == filter) {
            // Offsets -3..-1 give the three months before this one, each on today's day of month,
            // or clamped to the month's last day.
            for (i in -3..-3 + 2) {
                val cal: Calendar = Calendar.getInstance()
                cal.add(Calendar.MONTH, i)
                dateList.add(AppUtils.dateFormat.format(cal.getTime()))
            }
            reportsList = itemDetailsViewModel.database.lineItemDao()
                .listSummariesByItemId(itemDetailsViewModel.item!!.itemId, itemDetailsViewModel.item!!.offlineItemId) as ArrayList<Reports>
            for (debit in reportsList) {
                val date: String = debit.label
                val month: String = date.substring(5, 7)
                stringList.add(month)
            }
        }
        var i: Int = 0
        // i is the x position. Every date gets exactly one entry, so the x values run 0, 1, 2 and
        // so on with no gaps.
        for (date in dateList) {
            // Day filters compare the whole date with the labels. The month filters below compare
            // only characters 5–6.
            if ((filter == "This Week" || filter == "Last Week" || filter == "This Month") && stringList.contains(
                    date
                )
            ) {
                // The plotted value is the matching row's offsetX with its sign flipped, so a
                // stored -12 is drawn at 12.
                itemDetailsViewModel.chartEntries.add(
                    Entry(
                        i.toFloat(), reportsList.get(
                            stringList.indexOf(date)
                        ).offsetX.toFloat() * -1
                    )
                )
            } else if (stringList.contains(
                    date.substring(5, 7)
                ) && (filter == "Last 3 Month" || filter == "Last 6 Month" || filter == "This Year")
            ) {
                itemDetailsViewModel.chartEntries.add(
                    Entry(
                        i.toFloat(), reportsList.get(
                            stringList.indexOf(date.substring(5, 7))
                        ).offsetX.toFloat() * -1
                    )
                )
            } else {
                // A date with no matching row still gets a point at 0, which keeps the x positions
                // in line with the labels.
                itemDetailsViewModel.chartEntries.add(Entry((i).toFloat(), 0f))
            }
            when (filter) {
                "This Week", "Last Week" -> {
                    val monthName: String = date.substring(5, 7)
                    val day: String = date.substring(8, 10)
                    // The month number indexes MonthNames.months from zero, so "03" picks entry 2.
                    // The day keeps its leading zero, as in "09".
                    itemDetailsViewModel.labels.add(monthlySizesNames[monthName.toInt() - 1] + " " + day)
                }
                "This Month" -> {
                    val monthName: String = date.substring(5, 7)
                    val day: String = date.substring(8, 10)
                    itemDetailsViewModel.labels.add(monthlySizesNames[monthName.toInt() - 1] + " " + day)
                }
                "This Year", "Last 6 Month", "Last 3 Month" -> {
                    val monthName: String = date.substring(5, 7)
                    itemDetailsViewModel.labels.add(monthlySizesNames[monthName.toInt() - 1])
                }
            }
            i++
        }
        // This is called only after both lists are fully built. setChartFilter then receives the
        // same filter text the lists were built from.
        fragment.setupChart()
        fragment.setChartFilter(filter)
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.Items.sales_graph_filter)
    }

    /**
     * With nothing selected, the existing chart and lists are left as they are.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

}

// The line items (getLineItemDao) under the name this listener calls them by.
private fun SimpleInventoryDB.lineItemDao(): LineItemDao = getLineItemDao()

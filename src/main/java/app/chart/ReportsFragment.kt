/*
 * Builds a grouped bar chart that compares purchase and sale sums for the period chosen in
 * HomeScreenViewModel.selectedPeriod. setupChart styles the chart once the view exists, then
 * loadChartData runs. loadChartData queries the line-item DAO and builds the list of x-axis dates
 * or months. It then fills the view model's periodLabels, salesEntries and purchaseEntries in
 * step, calls configureAxes, and hands the two data sets to the chart. The three lists are shared
 * through the view model, so every load clears them before refilling them.
 */
package app.chart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.dialog.AppUtils
import app.fragment.BaseNavFragment
import app.homescreen.nav.HomeScreenViewModel
import app.inventory.adjustment.LineItemDao
import app.inventory.util.MonthNames
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.SimpleInventoryDB
import java.util.Calendar

/**
 * Keeps its most recently created instance in the companion object and reads the selected period
 * from the activity's HomeScreenViewModel.
 */
class ReportsFragment : BaseNavFragment() {
    lateinit var homeScreenViewModel : HomeScreenViewModel
    /**
     * With two data sets, groupBars makes each group (0.4 + 0.05) * 2 + 0.1 = 1.0 wide. That
     * matches the x-axis granularity of 1, so each period fills exactly one axis unit.
     */
    private val barWidth:Float = 0.4f
    private val barSpace:Float = 0.05f
    private val groupSpace:Float  = 0.1f
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This must run before setupChart reads the lateinit view model; onViewCreated precedes
        // onActivityCreated in the fragment lifecycle.
        homeScreenViewModel = getViewModel(HomeScreenViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs here because setupChart looks the chart up through view, which is non-null by this
        // point.
        setupChart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The companion's instance points at the most recently created fragment while it lives.
        instance = this
    }

    override fun onDestroy() {
        super.onDestroy()
        // An older fragment being destroyed after a newer one was created leaves the newer
        // reference in place.
        if (instance === this) instance = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_reports, container, false)
    }


    /**
     * Sets the chart width and the x-axis range for the selected period. It must run after
     * loadChartData has filled periodLabels, because the label formatter is built from that list.
     */
    private fun configureAxes() {
        val chart = view?.findViewById<BarChart>(R.id.chart)

        // X Axis
        val xAxis = chart?.xAxis
        // Forces one label per whole x unit, which is one bar group.
        xAxis?.granularity = 1f
        xAxis?.isGranularityEnabled = true
        xAxis?.setCenterAxisLabels(true)
        xAxis?.setDrawGridLines(false)

        // "This Year" gets 12 month slots and "This Month" one slot per day in a 3000-pixel
        // scrolling chart. Every other period gets 7 slots at screen width.
        if (homeScreenViewModel.selectedPeriod == "This Year" ){
            val layoutParams = view?.findViewById<BarChart>(R.id.chart)?.layoutParams
            layoutParams!!.width = ViewGroup.LayoutParams.MATCH_PARENT
            view?.findViewById<ViewGroup?>(R.id.chart)?.layoutParams = layoutParams
            xAxis?.axisMaximum = 12f
            xAxis?.setLabelCount(12, false)
        }
        else if(homeScreenViewModel.selectedPeriod == "This Month"){
            val layoutParams = view?.findViewById<BarChart>(R.id.chart)?.layoutParams
            layoutParams!!.width = 3000 // width in pixels, wider than the screen so the chart scrolls

            view?.findViewById<ViewGroup?>(R.id.chart)?.layoutParams = layoutParams
            // getMonthEndDate is yyyy-MM-dd, so the month's last day is at 8..9
            xAxis?.axisMaximum = AppUtils.getMonthEndDate().substring(8,10).toFloat()
            // The label count equals the month's day count, so a 30-day month gets 30 labels.
            xAxis?.setLabelCount(AppUtils.getMonthEndDate().substring(8,10).toInt(), false)

        }
        else{
            val layoutParams = view?.findViewById<BarChart>(R.id.chart)?.layoutParams
            layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            view?.findViewById<ViewGroup?>(R.id.chart)?.layoutParams = layoutParams
            xAxis?.axisMaximum = 7f
            xAxis?.setLabelCount(7, false)
        }
        xAxis?.position = XAxis.XAxisPosition.BOTTOM
        // IndexAxisValueFormatter maps x index n to periodLabels[n], which the loop in
        // loadChartData filled in axis order.
        xAxis?.valueFormatter = IndexAxisValueFormatter(homeScreenViewModel.periodLabels)


        // Y Axis
        val rightYAxis: YAxis? = view?.findViewById<BarChart>(R.id.chart)?.axisRight
        rightYAxis?.isEnabled = false

        val yAxis: YAxis? = view?.findViewById<BarChart>(R.id.chart)?.axisLeft
        // Bars start at zero, and spaceTop 0 adds no headroom above the tallest bar.
        yAxis?.axisMinimum = 0f
        yAxis?.spaceTop = 0f
        view?.findViewById<BarChart>(R.id.chart)?.axisLeft?.setDrawAxisLine(false)

    }

    /**
     * Turns DAO summaries into one sales and one purchase entry per x-axis slot. A slot with no
     * matching summary gets zero-height bars.
     */
    private fun loadChartData(filterBy: String) {
        val monthNames = MonthNames.months
        // Clearing all three lists keeps them the same length, one item per slot, and stops
        // repeated loads from appending.
        homeScreenViewModel.periodLabels.clear()
        homeScreenViewModel.salesEntries.clear()
        homeScreenViewModel.purchaseEntries.clear()
        var labeldate = ArrayList<String>()
        var labeldate2 = ArrayList<String>()
        val reportsChart: ArrayList<Reports>
        // dates (or months) shown on the x axis
        val chartDates = if (filterBy == "Last Week") {
            val startDate = homeScreenViewModel.database.reportDao().dateOffset("-13 days")
            val endDate = homeScreenViewModel.database.reportDao().dateOffset("-7 days")
            var reportList = homeScreenViewModel.database.reportDao().lastWeekReports() as ArrayList<Reports>
            for (item in reportList) {
                labeldate2.add(item.label)
            }
            reportsChart = reportList
            // The range runs from thirteen days back to seven days back, giving the seven days
            // before the current week.
            AppUtils.getDateRange(startDate, endDate)
        } else if (filterBy == "This Week") {
            val startDate = homeScreenViewModel.database.reportDao().dateOffset("-6 days")
            val endDate = homeScreenViewModel.database.reportDao().dateOffset("-0 days")

            var reportList = homeScreenViewModel.database.reportDao().thisWeekReports() as ArrayList<Reports>
            for (item in reportList) {
                labeldate2.add(item.label)
            }
            labeldate = AppUtils.getDateRange(startDate, endDate)
            reportsChart = reportList
            labeldate
        } else if (filterBy == "This Month") {
            val startDate = AppUtils.getMonthStartDate()
            val endDate = AppUtils.getMonthEndDate()
            var reportList = homeScreenViewModel.database.reportDao().thisMonthReports() as ArrayList<Reports>
            for (item in reportList) {
                labeldate2.add(item.label)
            }
            labeldate = AppUtils.getDateRange(startDate, endDate)
            reportsChart = reportList
            labeldate
        } else if (filterBy == "Last 3 Month") {
            // Gives the three months before the current one, oldest first. If the current month is
            // index 1, then i = -3 sets month -2, which Calendar rolls back to index 10 of the
            // previous year.
            for (i in -3..-1) {
                val thisMonthCalender = Calendar.getInstance()
                // Setting the day to 1 before shifting the month stops a day such as 31 from
                // spilling into the following month.
                thisMonthCalender.set(Calendar.DAY_OF_MONTH, 1)
                thisMonthCalender.set(
                    Calendar.MONTH,
                    thisMonthCalender.get(Calendar.MONTH) + i
                )
                labeldate.add(AppUtils.dateFormat.format(thisMonthCalender.time))
            }
            var reportList = homeScreenViewModel.database.reportDao().lastThreeMonthReports() as ArrayList<Reports>
            for (item in reportList) {
                // Monthly reports are matched only by characters 5..7 of their label, the
                // two-digit month number.
                labeldate2.add(item.label.substring(5, 7))
            }
            reportsChart = reportList
            labeldate
        }
        else if (filterBy == "This Year") {
            for (i in 0..11) {
                val thisYearCalendar = Calendar.getInstance()
                // Adding i minus the current month index walks months 0 to 11 of the current year.
                // For example, with the current month at index 4, i = 0 adds -4.
                thisYearCalendar.add(Calendar.MONTH, i - thisYearCalendar.get(Calendar.MONTH))
                labeldate.add(AppUtils.dateFormat.format(thisYearCalendar.time))
            }
            var reportList = homeScreenViewModel.database.reportDao().thisYearReports() as ArrayList<Reports>
            for (item in reportList) {
                labeldate2.add(item.label.substring(5, 7))
            }
            reportsChart = reportList
            labeldate
        }
        else if (filterBy == "Last 6 Month") {
            for (i in -6..-1) {
                val thisHalfYearCalender = Calendar.getInstance()
                thisHalfYearCalender.set(Calendar.DAY_OF_MONTH, 1)
                thisHalfYearCalender.set(
                    Calendar.MONTH,
                    thisHalfYearCalender.get(Calendar.MONTH) + i
                )
                labeldate.add(AppUtils.dateFormat.format(thisHalfYearCalender.time))
            }
            var reportList = homeScreenViewModel.database.reportDao().lastSixMonthReports() as ArrayList<Reports>
            for (item in reportList) {
                labeldate2.add(item.label.substring(5, 7))
            }
            reportsChart = reportList
            labeldate
        }
        else {
            val startDate = homeScreenViewModel.database.reportDao().dateOffset("-6 days")
            val endDate = homeScreenViewModel.database.reportDao().dateOffset("-0 days")
            var reportList = homeScreenViewModel.database.reportDao().thisWeekReports() as ArrayList<Reports>
            for (item in reportList) {
                labeldate2.add(item.label)
            }
            reportsChart = reportList
            AppUtils.getDateRange(startDate, endDate)
        }

        // The slots are processed in axis order, so entries and labels line up by index.
        for (label in chartDates) {
            if (labeldate2.contains(label) &&
                (filterBy == "This Week" || filterBy == "Last Week" || filterBy == "This Month")) {
                // Sales are stored as negative offsetY, so negating them gives a positive bar
                // height; an offsetY of -5 draws a bar of 5.
                homeScreenViewModel.salesEntries.add(
                    BarEntry(
                        0f, reportsChart[labeldate2.indexOf(label)].offsetY * -1
                    )
                )
                homeScreenViewModel.purchaseEntries.add(
                    BarEntry(
                        0f, reportsChart[labeldate2.indexOf(label)].offsetX
                    )
                )

            } else if (label.length == 10 && labeldate2.contains(label.substring(5, 7))
                && (filterBy == "Last 3 Month" || filterBy == "Last 6 Month" || filterBy == "This Year")
            ) {
                // Monthly slots look up the report whose month number matches the slot's
                // characters 5..7. indexOf returns the first such report.
                homeScreenViewModel.salesEntries.add(
                    BarEntry(
                        0f, reportsChart[labeldate2.indexOf(label.substring(5, 7))].offsetY * -1
                    )
                )
                homeScreenViewModel.purchaseEntries.add(
                    BarEntry(
                        0f, reportsChart[labeldate2.indexOf(label.substring(5, 7))].offsetX
                    )
                )

            } else {
                // A slot with no report still gets an entry, so both data sets keep one bar per
                // slot.
                homeScreenViewModel.salesEntries.add(
                    BarEntry(0f, -0f)
                )
                homeScreenViewModel.purchaseEntries.add(
                    BarEntry(0f,  0f)
                )

            }
            // Only 10-character labels get an axis label. Characters 5..7 are read as the month
            // and 8..10 as the day.
            if(label.length == 10){
                when(filterBy){
                    "This Week","This Month","Last Week" ->{
                        // A month field of "03" gives index 2 into MonthNames.months, and day "07"
                        // is appended after a space.
                        val monthNumber =  label.substring(5, 7).toInt() - 1
                        val monthName = monthNames[monthNumber]
                        val dd = label.substring(8, 10)
                        homeScreenViewModel.periodLabels.add(monthName + " " + dd)
                    }
                    "Last 3 Month","Last 6 Month","This Year"->{

                        val monthNumber =  label.substring(5, 7).toInt() - 1
                        val monthName = monthNames[monthNumber]
                        homeScreenViewModel.periodLabels.add(monthName)
                    }
                }
            }
        }
        configureAxes()
        // One entry is added per slot, so the empty view appears only when the period produced no
        // slots.
        if (homeScreenViewModel.salesEntries.size != 0) {
            view?.findViewById<LinearLayout>(R.id.emptyViewLayout)?.setVisibility(View.GONE)
            view?.findViewById<FrameLayout>(R.id.reports)?.setVisibility(View.VISIBLE)
            // Sales are the first data set, so groupBars draws them on the left of each pair.
            val salesDataset = BarDataSet(homeScreenViewModel.salesEntries, "Sales")
            salesDataset.color =
                ContextCompat.getColor(requireContext(), R.color.sales_bar_color)
            val purchaseDataset = BarDataSet(homeScreenViewModel.purchaseEntries, "Purchases")
            purchaseDataset.color = ContextCompat.getColor(requireContext(), R.color.purchase_bar_color)
            val data = BarData(salesDataset, purchaseDataset)
            data.setDrawValues(false)
            view?.findViewById<BarChart>(R.id.chart)?.data = data
            val customMarkerView = ChartMarkerView(requireContext(), R.layout.chartcustomview)
            customMarkerView.chartView = view?.findViewById<BarChart>(R.id.chart)

            // set bar chart marker on selection
            view?.findViewById<BarChart>(R.id.chart)?.marker = customMarkerView
            // The bar width must be set before groupBars, which uses it to lay out each group. The
            // x entries were all added at 0 and are repositioned by groupBars from x = 0.
            view?.findViewById<BarChart>(R.id.chart)?.barData?.barWidth = barWidth
            view?.findViewById<BarChart>(R.id.chart)?.xAxis?.axisMinimum = 0F
            view?.findViewById<BarChart>(R.id.chart)?.groupBars(0f, groupSpace, barSpace)
            view?.findViewById<ViewGroup>(R.id.chart)?.invalidate()
        } else {
            view?.findViewById<LinearLayout>(R.id.emptyViewLayout)?.setVisibility(View.VISIBLE)
            view?.findViewById<FrameLayout>(R.id.reports)?.setVisibility(View.GONE)
        }

    }



    fun setupChart() {
        val chart: BarChart? = view?.findViewById<BarChart>(R.id.chart)
        if (chart != null) {
            // Disable zooming
            chart.setPinchZoom(false)
            // Touch stays on so a tap can select a bar and show ChartMarkerView, while zoom and
            // scaling are turned off.
            chart.setTouchEnabled(true)
            chart.isClickable = true
            chart.setDrawGridBackground(false)
            chart.setDoubleTapToZoomEnabled(false)
            chart.setScaleEnabled(false)
            // Turn off the description of the bar chart
            chart.description.isEnabled = false

            chart.setDrawValueAboveBar(true)
            // remove legend boxes
            chart.legend.isEnabled = false
        }

        // Each loadChartData call clears the shared lists first, so the second call rebuilds them
        // instead of doubling them.
        loadChartData(homeScreenViewModel.selectedPeriod)
        configureAxes()
        loadChartData(homeScreenViewModel.selectedPeriod)
    }

    companion object{
        var instance: ReportsFragment? = null
    }
}

// The line-item summaries the chart reads (getLineItemDao), by period: a day's or a month's sums
// of the stock bought (offsetX) and sold (offsetY, negative), labelled with a date of the group.
private fun SimpleInventoryDB.reportDao(): LineItemDao = getLineItemDao()
/**
 * Passes strings such as "-6 days" to getItemNameById and uses the returned String as a range end
 * for AppUtils.getDateRange.
 */
private fun LineItemDao.dateOffset(modifier: String): String = getItemNameById(modifier)
/**
 * Serves "This Week" and the fallback branch of loadChartData.
 */
private fun LineItemDao.thisWeekReports() = listAllSummaries()
private fun LineItemDao.lastWeekReports() = listPendingSummaries()
private fun LineItemDao.thisMonthReports() = listCurrentMonthSummaries()
/**
 * The monthly summaries used here are matched to chart slots by the month number in characters
 * 5..7 of their labels.
 */
private fun LineItemDao.lastThreeMonthReports() = listUploadedSummaries()
private fun LineItemDao.lastSixMonthReports() = listSummaries()
private fun LineItemDao.thisYearReports() = listYearSummaries()

package app.chart

/**
 * A point of a sales summary as the chart code names it: the row the line-item summaries return
 * (label the date, offsetX the summed quantity, offsetY the second column).
 */
typealias Reports = ChartMarkerState

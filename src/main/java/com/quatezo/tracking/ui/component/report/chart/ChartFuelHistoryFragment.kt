/*
 * Shows a fuel level history as a line chart, plotting fuel level over time. The fragment reads
 * the report list from its arguments into the view model, styles the chart and axes from that
 * list, and then builds or refreshes a single data set from it. initView fixes the order: the data
 * must be extracted before the chart is styled and before the title is built, because the axis
 * range, the plotted points and the title all read the view model's list. Chart selection
 * callbacks are accepted but do nothing.
 */
package com.quatezo.tracking.ui.component.report.chart

import android.graphics.Color
import android.graphics.DashPathEffect
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.Utils
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.FuelDiaryReport
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.report.chart.custom.DateFormatter
import com.quatezo.tracking.utils.extension.toTimeStamp
import com.quatezo.tracking.utils.extension.toGone

import kotlinx.android.synthetic.main.fragment_chart_fuel_history.*

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator

class ChartFuelHistoryFragment : BaseSupportFragment(), OnChartValueSelectedListener {
    override fun getLayoutId() = R.layout.fragment_chart_fuel_history
    private lateinit var viewModel: ChartFuelHistoryViewModel
    override fun baseViewModel() = viewModel

    override fun initializeViewModel() {
        viewModel = viewModelFactory.create(ChartFuelHistoryViewModel::class.java)
    }

    override fun observeViewModel() {
    }

    override fun initView() {
        configureBackToPrevious(imbToolBarLeft)
        viewToolbarTitle.imgDropDown.toGone()
        extractData()
        initChartStyle()
        viewModel.initTitle()
        viewToolbarTitle.tvTitle.text = viewModel.title
    }

    /**
     * Init chart style
     */
    private fun initChartStyle(){
        chart.setBackgroundColor(Color.WHITE)
        chart.description.isEnabled = false

        //enable touch gestures
        chart.setTouchEnabled(true)

        chart.setOnChartValueSelectedListener(this)

        chart.setDrawGridBackground(false)

        //enable scling and dragging
        chart.isDragEnabled = true
        chart.setScaleEnabled(true)

        //if disabled , scaling can be done on x-and- y - axis separately
        chart.setPinchZoom(true)

        var xAxis = chart.xAxis
        xAxis.enableGridDashedLine(10f, 10f, 0f)
        // X values are the timestamps built in setData, and their labels come from DateFormatter.
        xAxis.valueFormatter = DateFormatter()

        var yAxis = chart.axisLeft
        var yAxisRight = chart.axisRight
        yAxisRight.isEnabled = false
        yAxis.enableGridDashedLine(10f, 10f, 0f)
        // highest fuel level, missing levels count as 0
        var maxFuelLevel = (viewModel.fuelDiaryReport ?: emptyList()).maxOfOrNull { it.fuelLevel ?: 0.0 }
        // The top of the y axis sits 100 above the highest fuel level; for example, a highest
        // level of 42.5 gives 142.5. With a null or empty list the maximum is null, so the top
        // becomes 100.
        yAxis.axisMaximum = ((maxFuelLevel ?: 0.0) + 100.0).toFloat()
        // The axis starts at 0, which is also the level the filled area reaches down to.
        yAxis.axisMinimum = 0f
        val ll = LimitLine(9f, "Index 10")
        ll.lineWidth = 5f
        ll.enableDashedLine(10f, 10f, 0f)
        ll.labelPosition = LimitLine.LimitLabelPosition.RIGHT_BOTTOM
        ll.textSize = 10f

        yAxis.setDrawLimitLinesBehindData(true)
        xAxis.setDrawLimitLinesBehindData(true)

        // add data
        setData()

        // draw points over time
        chart.animateX(1500)

        // get the legend (only possible after setting data)
        val l = chart.legend
        l.form = Legend.LegendForm.LINE
    }

    private fun setData() {
        val listData = viewModel.fuelDiaryReport


        // A null report list leaves the chart without data.
        listData?.let {
            val values = ArrayList<Entry>()
            for (i in listData.indices) {
                // A missing fuel level is plotted as 0 rather than dropped, so every report yields
                // one point, added in list order.
                val `val` = listData[i].fuelLevel?.toFloat() ?: 0f
                val fuelTime = listData[i].fuelTime ?: ""
                // The x value is the report's fuel time turned into a timestamp and then a float;
                // a missing time is passed on as an empty string.
                values.add(Entry(fuelTime.toTimeStamp().toFloat(), `val`))
            }

            val set1: LineDataSet

            // When the chart already holds a data set, only its values are replaced, and the set,
            // the data and the chart are each notified so that the new points are drawn; otherwise
            // a new styled set is created.
            if (chart!!.data != null &&
                    chart!!.data.dataSetCount > 0) {
                set1 = chart.data.getDataSetByIndex(0) as LineDataSet
                set1.values = values
                set1.notifyDataSetChanged()
                chart.data.notifyDataChanged()
                chart.notifyDataSetChanged()
            } else {
                // create a dataset and give it a type
                set1 = LineDataSet(values, getString(R.string.FuelConsumptionLabel))

                set1.setDrawIcons(false)

                // draw dashed line
                set1.enableDashedLine(10f, 5f, 0f)

                // black lines and points
                set1.color = Color.BLACK
                set1.setCircleColor(Color.BLACK)

                // line thickness and point size
                set1.lineWidth = 1f
                set1.circleRadius = 3f

                // draw points as solid circles
                set1.setDrawCircleHole(false)

                // customize legend entry
                set1.formLineWidth = 1f
                set1.formLineDashEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
                set1.formSize = 15f

                // text size of values
                set1.valueTextSize = 9f

                // draw selection line as dashed
                set1.enableDashedHighlightLine(10f, 5f, 0f)

                // set the filled area
                set1.setDrawFilled(true)
                // The filled area under the line reaches down to the left axis minimum, which
                // initChartStyle sets to 0.
                set1.fillFormatter = IFillFormatter { _, _ ->
                    val yAxis = requireView().findViewById<LineChart>(R.id.chart).axisLeft
                    yAxis.axisMinimum
                }

                // set color of filled area
                if (Utils.getSDKInt() >= 18) {
                    // drawables only supported on api level 18 and above
                    val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.fade_red)
                    set1.fillDrawable = drawable
                } else {
                    set1.fillColor = Color.BLACK
                }

                // The chart holds just this one set, which is the one the refresh branch fetches
                // at index 0.
                val dataSets = ArrayList<ILineDataSet>()
                dataSets.add(set1) // add the data sets

                // create a data object with the data sets
                val data = LineData(dataSets)

                // set data
                chart.data = data
            }
        }
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
        //nothing to do...
    }

    override fun onNothingSelected() {
        //nothing to do...
    }

    private fun extractData() {
        // let runs even when the result is null, so the view model's list becomes null when the
        // arguments are missing or hold nothing under the key.
        arguments?.getParcelableArrayList<FuelDiaryReport>("DetailReportFragment_key_fuel_dairy").let {
            viewModel.fuelDiaryReport = it
        }
    }

    /**
     * Fragment transitions use the library's default horizontal animation.
     */
    override fun onCreateFragmentAnimator(): me.yokeyword.fragmentation.anim.FragmentAnimator?  = DefaultHorizontalAnimator()

    companion object {
        // The list is stored under the same key that extractData reads back.
        fun newInstance(report: ArrayList<FuelDiaryReport>) = ChartFuelHistoryFragment().apply {
            val b = Bundle()
            b.putParcelableArrayList("DetailReportFragment_key_fuel_dairy", report)
            arguments = b
        }
    }
}

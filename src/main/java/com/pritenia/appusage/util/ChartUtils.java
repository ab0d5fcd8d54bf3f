/*
 * Configures MPAndroidChart bar and line charts from an x-label list and a y-value list that match
 * index by index. Both methods follow the same order. First they style the x axis, whose formatter
 * turns an index into its label, hide the right axis, and pin the left axis at zero with a unit
 * formatter. Then they build one entry per y value at x equal to its index and style the data set.
 * Last they attach the data, pad the x range, limit the visible window, animate and redraw. The
 * bar chart also switches to RoundedBarChartRenderer, and the line chart can label points with
 * times taken from timestamps.
 */
package com.pritenia.appusage.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.pritenia.appusage.R;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ChartUtils {
    /**
     * Builds a one-data-set bar chart where bar i sits at x = i and is labelled
     * xAxisValues.get(i). unit must be non-null because the left-axis formatter calls isEmpty on
     * it. colorCodes may be null or empty, which falls back to the accent color.
     */
    public static void setupBarChart(final Context context,
                                     BarChart barChart,
                                     final ArrayList<String> xAxisValues,
                                     ArrayList<Float> yAxisValues,
                                     ArrayList<Integer> colorCodes,
                                     boolean showLegend,
                                     final boolean showDecimals,
                                     final String unit){
        XAxis xAxis = barChart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(-90f);
        xAxis.setGranularityEnabled(true);
        // Granularity 1 keeps x labels on whole numbers, so the formatter's int cast maps each
        // label to one entry: value 2.0 gives xAxisValues.get(2).
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(xAxisValues.size());
        xAxis.setTextColor(ContextCompat.getColor(context,android.R.color.white));
        xAxis.setAxisLineColor(ContextCompat.getColor(context,android.R.color.white
        ));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // An index at or past the end of the label list prints " - " instead of failing.
                // With 3 labels, value 3 gives " - ".
                if(xAxisValues.size()>(int)value){
                    return xAxisValues.get((int)value);

                }
                return " - ";
            }
        });

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The value is truncated to an int, so 12.7 with unit "min" reads "12 min", and
                // with an empty unit just "12".
                return ((int)value)+(!unit.isEmpty() ? " "+unit : "");
            }
        });
        leftAxis.setDrawGridLines(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // A zero minimum keeps every bar growing from the baseline, even when all values are
        // large.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(ContextCompat.getColor(context,android.R.color.white));

        ArrayList<BarEntry> entries = new ArrayList<>();

        // Using the list index as x is what lets the x-axis formatter find each bar's label.
        for (int i = 0; i < yAxisValues.size(); i++) {
            entries.add(new BarEntry(i, yAxisValues.get(i)));
        }

        // "Label" is the legend text, which is shown only when showLegend is true.
        BarDataSet barDataSet = new BarDataSet(entries, "Label");
        barDataSet.setDrawValues(true);
        barDataSet.setValueTextSize(12f);

        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setDragDecelerationFrictionCoef(1f);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);

        barChart.getDescription().setEnabled(false);
        barChart.setExtraOffsets(16,16,16,16);
        barChart.getLegend().setEnabled(showLegend);
        barChart.getLegend().setWordWrapEnabled(true);
        barChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);

        // A non-empty colorCodes colors the bars in turn, and the library cycles the list when
        // there are more bars than colors.
        if(colorCodes!=null && colorCodes.size()>0){
            barDataSet.setColors(colorCodes);
        }else{
            barDataSet.setColor(ContextCompat.getColor(context,R.color.colorAccent));
        }
        barDataSet.setValueTextColor(ContextCompat.getColor(context,android.R.color.white));
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // With showDecimals, 3.456 reads "3.46"; without it, "3".
                return (showDecimals ? new DecimalFormat("0.00").format(value) : ((int)value)) + "";
            }
        });

        BarData barData = new BarData(barDataSet);

        // Half a unit of padding on each side keeps the first and last bars (width 0.5) inside the
        // axis. Four values give an axis from -0.5 to 3.5.
        xAxis.setAxisMinimum(barData.getXMin()-0.5f);
        xAxis.setAxisMaximum(barData.getXMax()+0.5f);

        barData.setValueTextSize(10f);
        barData.setBarWidth(0.5f);

        barChart.setData(barData);

        // Shows 5 to 6.5 x units at once; with more bars the user drags sideways, since pinch and
        // double-tap zoom are off.
        barChart.setVisibleXRange(5f,6.5f);
        barChart.setRenderer(new RoundedBarChartRenderer(barChart,barChart.getAnimator(),barChart.getViewPortHandler()));
        barChart.animateXY(500,500);
        // notifyDataSetChanged makes the chart call initBuffers on the renderer set just above.
        // Without it the rounded renderer has no buffers and draws no bars.
        barChart.notifyDataSetChanged();
        barChart.invalidate();
    }

    /**
     * Line-chart version of setupBarChart, styled with the primary color. timestamps must be
     * non-null; when it is not empty, point labels show times instead of values.
     */
    public static void setupLineChart(final Context context,
                                      LineChart lineChart,
                                      final ArrayList<String> xAxisValues,
                                      ArrayList<Float> yAxisValues,
                                      ArrayList<Integer> colorCodes,
                                      boolean showLegend,
                                      final boolean showDecimals,
                                      final String unit,
                                      final ArrayList<Long> timestamps){


        XAxis xAxis = lineChart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(-90f);
        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(xAxisValues.size());
        xAxis.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary));
        xAxis.setAxisLineColor(ContextCompat.getColor(context,R.color.colorPrimary));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if(xAxisValues.size()>(int)value){
                    return xAxisValues.get((int)value);

                }
                return " - ";
            }
        });

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return ((int)value)+(!unit.isEmpty() ? " "+unit : "");
            }
        });
        leftAxis.setDrawGridLines(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary));

        ArrayList<Entry> entries = new ArrayList<>();

        for (int i = 0; i < yAxisValues.size(); i++) {
            entries.add(new Entry(i, yAxisValues.get(i)));
        }

        LineDataSet lineDataSet = new LineDataSet(entries, "Label");
        lineDataSet.setDrawValues(true);
        lineDataSet.setValueTextSize(12f);
        lineDataSet.setCircleRadius(2f);
        // Draws the line as 10 px dashes with 10 px gaps, starting at phase 0.
        lineDataSet.enableDashedLine(10f,10f,0f);
        lineDataSet.setCircleColor(ContextCompat.getColor(context,R.color.colorPrimary));
        lineDataSet.setCircleHoleColor(ContextCompat.getColor(context,R.color.colorPrimary));
        lineDataSet.setDrawFilled(true);
        // Fills the area under the line with the gradient drawable instead of a flat color.
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(context,R.drawable.landing_gradient));

        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setDragDecelerationFrictionCoef(1f);
        lineChart.setDrawGridBackground(false);

        lineChart.getDescription().setEnabled(false);
        lineChart.setExtraOffsets(16,16,16,16);
        lineChart.getLegend().setEnabled(showLegend);
        lineChart.getLegend().setWordWrapEnabled(true);
        lineChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);

        if(colorCodes!=null && colorCodes.size()>0){
            lineDataSet.setColors(colorCodes);
        }else{
            lineDataSet.setColor(ContextCompat.getColor(context,R.color.colorAccent));
        }
        lineDataSet.setValueTextColor(ContextCompat.getColor(context,R.color.colorAccent));
        lineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getPointLabel(Entry entry) {
                float value = entry.getY();
                // With timestamps, point labels show a time instead of the value: the time at the
                // point's own index, its x. timestamps must be non-null and hold at least as many
                // items as yAxisValues.
                if(timestamps.size()>0){
                    int i = (int) entry.getX();
                    // Keeps only the first five characters of the formatted time.
                    return AppUtils.AppHelper.formatTime(timestamps.get(i)).substring(0,5);
                }
                return (showDecimals ? new DecimalFormat("0.00").format(value) : ((int)value)) + "";
            }
        });

        LineData lineData = new LineData(lineDataSet);

        // Same half-unit padding as the bar chart, so the end points are not drawn on the chart
        // edges.
        xAxis.setAxisMinimum(lineData.getXMin()-0.5f);
        xAxis.setAxisMaximum(lineData.getXMax()+0.5f);

        lineData.setValueTextSize(10f);

        lineChart.setData(lineData);

        lineChart.setVisibleXRange(5f,6.5f);
        // No renderer is swapped here, so the default line renderer draws with the data just set.
        lineChart.animateXY(500,500);
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }
}

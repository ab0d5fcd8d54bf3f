package com.pritenia.appusage.util;

import android.content.Context;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.pritenia.appusage.R;

import d.a.a.a.c.h;
import d.a.a.a.c.i;
import d.a.a.a.d.j;
import d.a.a.a.d.k;
import d.a.a.a.d.l;
import d.a.a.a.e.e_2;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Static helpers that give usage charts one shared look. Both build entries whose x is the list
 * position, so xAxisValues, yAxisValues and timestamps are matched by index.
 */
public class ChartUtils {
    public static void setupBarChart(final Context context,
                                     BarChart barChart,
                                     final ArrayList<String> xAxisValues,
                                     ArrayList<Float> yAxisValues,
                                     ArrayList<Integer> colorCodes,
                                     boolean showLegend,
                                     final boolean showDecimals,
                                     final String unit){
        h xAxis = barChart.getXAxis();

        xAxis.S(h.a.BOTTOM);
        xAxis.H(false);
        xAxis.R(-90f);
        xAxis.J(true);
        xAxis.I(1f);
        xAxis.K(xAxisValues.size());
        xAxis.h(androidx.core.content.ContextCompat.getColor(context,android.R.color.white));
        xAxis.D(androidx.core.content.ContextCompat.getColor(context,android.R.color.white
        ));
        // Entry x values are list indices, so the label is the string at that index. Positions at
        // or past the end of xAxisValues show " - " instead of throwing. The cast truncates, so
        // 2.7 reads label 2.
        xAxis.N(new e_2() {
            @Override
            public String d(float value) {
                if(xAxisValues.size()>(int)value){
                    return xAxisValues.get((int)value);

                }
                return " - ";
            }
        });

        i rightAxis = barChart.getAxisRight();
        rightAxis.g(false);

        i leftAxis = barChart.getAxisLeft();
        leftAxis.G(false);
        leftAxis.N(new e_2() {
            @Override
            public String d(float value) {
                // Axis labels drop the fraction, so 12.9 with unit "min" shows "12 min". An empty
                // unit adds no trailing space. unit must not be null.
                return ((int)value)+(!unit.isEmpty() ? " "+unit : "");
            }
        });
        leftAxis.H(false);
        leftAxis.d0(i.b_2.OUTSIDE_CHART);
        leftAxis.F(0f);
        leftAxis.h(androidx.core.content.ContextCompat.getColor(context,android.R.color.white));

        ArrayList<d.a.a.a.d.c_2> entries = new ArrayList<>();

        // x is the list position, so bar i lines up with xAxisValues.get(i). yAxisValues longer
        // than xAxisValues gives " - " labels for the extra bars.
        for (int i = 0; i < yAxisValues.size(); i++) {
            entries.add(new d.a.a.a.d.c_2(i, yAxisValues.get(i)));
        }

        d.a.a.a.d.b_2 barDataSet = new d.a.a.a.d.b_2(entries, "Label");
        barDataSet.q0(true);
        barDataSet.n(12f);

        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setDragDecelerationFrictionCoef(1f);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);

        barChart.getDescription().g(false);
        barChart.v(16,16,16,16);
        barChart.getLegend().g(showLegend);
        barChart.getLegend().H(true);
        barChart.getLegend().G(d.a.a.a.c.e_2.f_2.CENTER);

        // A non-empty list gives each bar its own colour. A null or empty list paints every bar
        // colorAccent.
        if(colorCodes!=null && colorCodes.size()>0){
            barDataSet.p0(colorCodes);
        }else{
            barDataSet.o0(androidx.core.content.ContextCompat.getColor(context,R.color.colorAccent));
        }
        barDataSet.r0(androidx.core.content.ContextCompat.getColor(context,android.R.color.white));
        barDataSet.h(new e_2() {
            @Override
            public String d(float value) {
                // With showDecimals, 3.456 shows "3.46". Otherwise it shows "3", truncated toward
                // zero and not rounded.
                return (showDecimals ? new DecimalFormat("0.00").format(value) : ((int)value)) + "";
            }
        });

        d.a.a.a.d.a barData = new d.a.a.a.d.a(barDataSet);

        xAxis.F(barData.m()-0.5f);
        xAxis.E(barData.l()+0.5f);

        barData.s(10f);
        barData.u(0.5f);

        barChart.setData(barData);

        barChart.T(5f,6.5f);
        // Swaps in the renderer below so bars get rounded top corners.
        barChart.setRenderer(new RoundedBarChartRenderer(barChart,barChart.getAnimator(),barChart.getViewPortHandler()));
        barChart.f(500,500);
        barChart.u();
        barChart.invalidate();
    }

    public static void setupLineChart(final Context context,
                                      LineChart lineChart,
                                      final ArrayList<String> xAxisValues,
                                      ArrayList<Float> yAxisValues,
                                      ArrayList<Integer> colorCodes,
                                      boolean showLegend,
                                      final boolean showDecimals,
                                      final String unit,
                                      final ArrayList<Long> timestamps){


        h xAxis = lineChart.getXAxis();

        xAxis.S(h.a.BOTTOM);
        xAxis.H(false);
        xAxis.R(-90f);
        xAxis.J(true);
        xAxis.I(1f);
        xAxis.K(xAxisValues.size());
        xAxis.h(androidx.core.content.ContextCompat.getColor(context,R.color.colorPrimary));
        xAxis.D(androidx.core.content.ContextCompat.getColor(context,R.color.colorPrimary));
        // Same index-to-label rule as the bar chart.
        xAxis.N(new e_2() {
            @Override
            public String d(float value) {
                if(xAxisValues.size()>(int)value){
                    return xAxisValues.get((int)value);

                }
                return " - ";
            }
        });

        i rightAxis = lineChart.getAxisRight();
        rightAxis.g(false);

        i leftAxis = lineChart.getAxisLeft();
        leftAxis.G(false);
        leftAxis.N(new e_2() {
            @Override
            public String d(float value) {
                return ((int)value)+(!unit.isEmpty() ? " "+unit : "");
            }
        });
        leftAxis.H(false);
        leftAxis.d0(i.b_2.OUTSIDE_CHART);
        leftAxis.F(0f);
        leftAxis.h(androidx.core.content.ContextCompat.getColor(context,R.color.colorPrimary));

        ArrayList<j> entries = new ArrayList<>();

        for (int i = 0; i < yAxisValues.size(); i++) {
            entries.add(new j(i, yAxisValues.get(i)));
        }

        l lineDataSet = new l(entries, "Label");
        lineDataSet.q0(true);
        lineDataSet.n(12f);
        lineDataSet.A0(2f);
        lineDataSet.B0(10f,10f,0f);
        lineDataSet.D0(androidx.core.content.ContextCompat.getColor(context,R.color.colorPrimary));
        lineDataSet.E0(androidx.core.content.ContextCompat.getColor(context,R.color.colorPrimary));
        lineDataSet.y0(true);
        lineDataSet.z0(androidx.core.content.ContextCompat.getDrawable(context,R.drawable.landing_gradient));

        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setDragDecelerationFrictionCoef(1f);
        lineChart.setDrawGridBackground(false);

        lineChart.getDescription().g(false);
        lineChart.v(16,16,16,16);
        lineChart.getLegend().g(showLegend);
        lineChart.getLegend().H(true);
        lineChart.getLegend().G(d.a.a.a.c.e_2.f_2.CENTER);

        // Same rule as the bar chart: a non-empty list colours per point, otherwise colorAccent.
        if(colorCodes!=null && colorCodes.size()>0){
            lineDataSet.p0(colorCodes);
        }else{
            lineDataSet.o0(androidx.core.content.ContextCompat.getColor(context,R.color.colorAccent));
        }
        lineDataSet.r0(androidx.core.content.ContextCompat.getColor(context,R.color.colorAccent));
        lineDataSet.h(new e_2() {
            @Override
            public String d(float value) {
                // With timestamps, point labels show a time instead of the value. The point is
                // found by comparing its value with yAxisValues. Equal y values therefore all show
                // the time of the first match, and a value not found uses index 0. timestamps must
                // be non-null and hold at least as many items as yAxisValues.
                if(timestamps.size()>0){
                    int i =0;
                    for(float v: yAxisValues){
                        if(v==value){
                            break;
                        }
                        i++;
                    }
                    // fall back to the first timestamp when the value is not found
                    if(i == yAxisValues.size()){
                        i = 0;
                    }
                    // Keeps only the first five characters of the formatted time.
                    return AppUtils.formatTime(timestamps.get(i)).substring(0,5);
                }
                // Without timestamps, labels follow the bar chart rule: "3.46" with decimals, "3"
                // without.
                return (showDecimals ? new DecimalFormat("0.00").format(value) : ((int)value)) + "";
            }
        });

        k lineData = new k(lineDataSet);

        xAxis.F(lineData.m()-0.5f);
        xAxis.E(lineData.l()+0.5f);

        lineData.s(10f);

        lineChart.setData(lineData);

        lineChart.T(5f,6.5f);
        lineChart.f(500,500);
        lineChart.u();
        lineChart.invalidate();
    }
}

/*
 * Shows total usage per day, either as a line chart or as a text list. The choice is made by
 * comparing the "HISTORY_TYPE" string extra with the graph string resource, and the same extra
 * becomes the toolbar title. onCreate shows the progress bar and starts a computation
 * CoroutinesTask whose runTask fills totalTimeOfByDaysArray from
 * UsageStatsHelper.computeDailyTotals. onSuccess makes one of the two views visible, fills it from
 * that shared array plus UsageStatsHelper's date labels, and hides the progress bar. onFailure
 * hides the progress bar and shows the error text. Both the chart tap handler and the list read
 * the totals by position, so they must line up with the date labels.
 */
package com.pritenia.appusage.appearance;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.pritenia.appusage.CoroutinesTask;
import com.pritenia.appusage.R;
import com.pritenia.appusage.ViewIds;
import com.pritenia.appusage.util.AppUtils;
import com.pritenia.appusage.util.ChartUtils;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class AppUsageSummaryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_seven_days_chart_list);

        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        // The title is the same extra that later picks graph or list. A null intent gives a null
        // title.
        ActionBar titleBar = getSupportActionBar();
        if (titleBar != null) {
            Intent intent = getIntent();
            titleBar.setTitle(intent == null ? null : intent.getStringExtra("HISTORY_TYPE"));
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        showProgress();

        // Declared final so the anonymous callback can capture it. runTask writes it and onSuccess
        // reads it, so it carries the results from one callback to the other.
        final ArrayList<Long> totalTimeOfByDaysArray = new ArrayList<>();
        CoroutinesTask.Companion.execute(
                this,
                CoroutinesTask.TaskType.COMPUTATION,
                new CoroutinesTask.TaskCallback() {
                    @Override
                    public Object runTask(CoroutineScope scope, Continuation<? super Boolean> continuation) {
                        // Cleared before adding so the list holds only the totals from this run.
                        totalTimeOfByDaysArray.clear();
                        totalTimeOfByDaysArray.addAll(
                                UsageStatsHelper.Companion.computeDailyTotals(AppUsageSummaryActivity.this));
                        return true;
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        hideProgress();
                        AppUtils.AppHelper.showMessage(AppUsageSummaryActivity.this, errorMessage);
                    }

                    @Override
                    public void onSuccess() {
                        // show up as text list or line graph
                        Intent intent = getIntent();
                        // Objects.equals accepts a null intent or a missing extra. Any value other
                        // than the graph string, null included, selects the list.
                        boolean chartListTypeIsGraph = Objects.equals(
                                intent == null ? null : intent.getStringExtra("HISTORY_TYPE"),
                                getString(R.string.graph));
                        if (chartListTypeIsGraph) {
                            ((LineChart) findViewById(ViewIds.lineChart)).setVisibility(View.VISIBLE);
                            ((RecyclerView) findViewById(ViewIds.recyclerView)).setVisibility(View.GONE);
                        } else {
                            ((RecyclerView) findViewById(ViewIds.recyclerView)).setVisibility(View.VISIBLE);
                            ((LineChart) findViewById(ViewIds.lineChart)).setVisibility(View.GONE);
                        }

                        // With no totals, the chosen view is made visible but left empty, and only
                        // the progress bar is hidden.
                        if (!totalTimeOfByDaysArray.isEmpty()) {
                            Intent typeIntent = getIntent();
                            if (Objects.equals(
                                    typeIntent == null ? null : typeIntent.getStringExtra("HISTORY_TYPE"),
                                    getString(R.string.graph))) {

                                // The chart is built from UsageStatsHelper's date labels, hour
                                // values and day indices together with the computed totals,
                                // labelled "Hours".
                                ChartUtils.setupLineChart(AppUsageSummaryActivity.this,
                                        (LineChart) findViewById(ViewIds.lineChart),
                                        UsageStatsHelper.Companion.getDateLabels(),
                                        UsageStatsHelper.Companion.getHours(),
                                        UsageStatsHelper.Companion.getDayIndices(),
                                        false, false,
                                        "Hours", totalTimeOfByDaysArray);
                                ((LineChart) findViewById(ViewIds.lineChart))
                                        .setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                                            @Override
                                            public void onValueSelected(Entry e, Highlight h) {
                                                // The tapped point's x value is turned back into its
                                                // date label through the x axis's own value
                                                // formatter. A null at any step leaves the label
                                                // null, and the message then shows the word "null".
                                                String xLabels = null;
                                                if (e != null) {
                                                    float x = e.getX();
                                                    XAxis xAxis = ((LineChart) findViewById(ViewIds.lineChart)).getXAxis();
                                                    if (xAxis != null) {
                                                        ValueFormatter formatter = xAxis.getValueFormatter();
                                                        if (formatter != null) {
                                                            xLabels = formatter.getFormattedValue(x,
                                                                    ((LineChart) findViewById(ViewIds.lineChart)).getXAxis());
                                                        }
                                                    }
                                                }
                                                ((LineChart) findViewById(ViewIds.lineChart)).highlightValues(null);
                                                // The x value is truncated to an int and used as an
                                                // index into the totals, so entry x positions must
                                                // be 0-based day positions. For example, x = 2.0
                                                // reads the third day's total.
                                                Integer index = e != null ? Integer.valueOf((int) e.getX()) : null;
                                                AppUtils.AppHelper.showMessage(
                                                        AppUsageSummaryActivity.this,
                                                        "Total usage time on " + xLabels + " is "
                                                                + AppUtils.AppHelper.formatDuration(
                                                                totalTimeOfByDaysArray.get(index)));
                                            }

                                            // Clearing a selection needs no action.
                                            @Override
                                            public void onNothingSelected() {
                                            }
                                        });
                            } else {
                                // Summary list adapter
                                AppUsageSummaryAdapter adapter = new AppUsageSummaryAdapter(
                                        AppUsageSummaryActivity.this,
                                        UsageStatsHelper.Companion.getDateLabels(),
                                        totalTimeOfByDaysArray);
                                ((RecyclerView) findViewById(ViewIds.recyclerView)).setAdapter(adapter);
                                ((RecyclerView) findViewById(ViewIds.recyclerView))
                                        .setLayoutManager(new LinearLayoutManager(AppUsageSummaryActivity.this));
                            }
                        }

                        // Runs whether or not totals were found, so the progress bar is hidden on
                        // every successful completion.
                        hideProgress();
                    }
                });
    }

    /**
     * findViewById returns null when the layout has no view with that id, and this check turns
     * that case into a no-op.
     */
    private void hideProgress() {
        ProgressBar progressBar = (ProgressBar) findViewById(ViewIds.progressBar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void showProgress() {
        ProgressBar progressBar = (ProgressBar) findViewById(ViewIds.progressBar);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow finishes the activity; the superclass still receives every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

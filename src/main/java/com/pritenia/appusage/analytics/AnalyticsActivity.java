/*
 * Shows per-app usage for one day of a recent date strip as three bar charts: minutes used, share
 * of the day's total, and launch counts. onCreate loads a banner and an interstitial ad, then runs
 * a task that builds the date strip and queries today's usage, and its onSuccess passes that list
 * to buildCharts. Tapping a date calls onItemClick, which marks that date, queries its usage and
 * rebuilds the charts. selectedDate supplies the date shown in every tap message. The first tap on
 * a bar or a date tries to show the interstitial, gated by a flag kept in UsageStatsHelper.
 */
package com.pritenia.appusage.analytics;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.pritenia.appusage.CoroutinesTask;
import com.pritenia.appusage.R;
import com.pritenia.appusage.ViewIds;
import com.pritenia.appusage.appearance.LastSevenDaysAdapter;
import com.pritenia.appusage.appearance.OnItemClickListener;
import com.pritenia.appusage.appearance.UsageStatsHelper;
import com.pritenia.appusage.appearance.model.AppInfo;
import com.pritenia.appusage.appearance.model.AppUsageData;
import com.pritenia.appusage.appearance.model.TimeStamp;
import com.pritenia.appusage.util.AppUtils;
import com.pritenia.appusage.util.ChartUtils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;

import kotlinx.coroutines.CoroutineScope;

public final class AnalyticsActivity extends AppCompatActivity implements OnItemClickListener {
  /**
   * One TimeStamp per day in the strip, shared with the adapter that renders it. runTask fills it
   * once, and onItemClick changes its selection flags in place.
   */
  private final ArrayList<TimeStamp> dateItems = new ArrayList<>();
  private LastSevenDaysAdapter adapter;
  /**
   * Millis of the day being shown. It is set to now in runTask and to the tapped date in
   * onItemClick, and is read only when formatting tap messages.
   */
  private long selectedDate;

  /**
   * Null until the load callback delivers an ad, and set back to null on a load failure. Every
   * show site checks it for null first.
   */
  private InterstitialAd interstitialAd;

  private final void hideProgressBar() {
    ProgressBar progressBar = findViewById(ViewIds.progressBar);
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
  }

  private final void showProgressBar() {
    ProgressBar progressBar = findViewById(ViewIds.progressBar);
    if (progressBar != null) {
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Builds parallel lists where position i of appNames, appUsageTimeValuesArray,
   * appUsageTimeInMinutes and usagePercentage describe the same app. The tap handlers index these
   * lists by bar position, so they must stay aligned. The sort below leaves usageList
   * reordered in place.
   */
  private final void buildCharts(ArrayList<AppUsageData> usageList) {
    showProgressBar();
    ArrayList<String> appNames = new ArrayList<>();
    ArrayList<Long> appUsageTimeValuesArray = new ArrayList<>();
    ArrayList<Float> appUsageTimeInMinutes = new ArrayList<>();
    ArrayList<Float> usagePercentage = new ArrayList<>();
    ArrayList<String> appNamesForViewedToLaunched = new ArrayList<>();
    ArrayList<Float> launchedToViewData = new ArrayList<>();
    ArrayList<Integer> colorsArray = new ArrayList<>();
    final ArrayList<AppInfo> viewedToLaunched = new ArrayList<>(); // app labels with their launch counts

    // With an empty list all of this is skipped, and the three charts are set up from empty lists.
    if (usageList.size() > 0) {
      long totalUsageTime = 0;

      // Sorts by total time, longest first: 30, 90 and 10 minutes become 90, 30, 10, so the
      // most-used app is bar 0.
      if (usageList.size() > 1) {
        usageList.sort(
            new Comparator<AppUsageData>() {
              @Override
              public int compare(AppUsageData o1, AppUsageData o2) {
                return Long.compare(o2.getTotalTimeInterval(), o1.getTotalTimeInterval());
              }
            });
      }

      // Each pass adds exactly one entry to appNames, viewedToLaunched, colorsArray and
      // appUsageTimeValuesArray, so all four keep the length of usageList.
      for (int i = 0, size = usageList.size(); i < size; ++i) {
        totalUsageTime += usageList.get(i).getTotalTimeInterval();

        String appName;
        if (usageList.get(i).getAppName() != null) {
          // Labels use the app name if present, else the package name. Up to 24 characters is kept
          // whole. Longer text is cut to its first 23 characters and followed by "...",
          // so a 25-character name keeps characters 0 to 22.
          if (((String) usageList.get(i).getAppName()).length() <= 24) {
            appName = usageList.get(i).getAppName();
            appNames.add(appName);
            // The launch count is the size of the usage history only when lastActiveTime is
            // non-zero. An app with lastActiveTime 0 counts 0 launches whatever its history holds.
            if (usageList.get(i).getLastActiveTime() != 0L) {
              appName = usageList.get(i).getAppName();
              viewedToLaunched.add(new AppInfo(appName, usageList.get(i).getAppUsageHistory().size()));
            } else {
              appName = usageList.get(i).getAppName();
              viewedToLaunched.add(new AppInfo(appName, 0));
            }
          } else {
            appName = usageList.get(i).getAppName();
            String shortName = appName.substring(0, 23);
            String shortLabel = shortName + "...";
            appNames.add(shortLabel);
            if (usageList.get(i).getLastActiveTime() != 0L) {
              String launchedName = usageList.get(i).getAppName();
              launchedName = launchedName.substring(0, 23);
              String launchedLabel = launchedName + "...";
              viewedToLaunched.add(
                new AppInfo(launchedLabel, usageList.get(i).getAppUsageHistory().size()));
            } else {
              String unusedName = usageList.get(i).getAppName();
              unusedName = unusedName.substring(0, 23);
              String unusedLabel = unusedName + "...";
              viewedToLaunched.add(new AppInfo(unusedLabel, 0));
            }
          }
        } else if (usageList.get(i).getPackageName().length() <= 24) {
          appName = usageList.get(i).getPackageName();
          appNames.add(appName);
          if (usageList.get(i).getLastActiveTime() != 0L) {
            appName = usageList.get(i).getPackageName();
            viewedToLaunched.add(new AppInfo(appName, usageList.get(i).getAppUsageHistory().size()));
          } else {
            appName = usageList.get(i).getPackageName();
            viewedToLaunched.add(new AppInfo(appName, 0));
          }
        } else {
          appName = usageList.get(i).getPackageName();
          String shortPackage = appName.substring(0, 23);
          String shortPackageLabel = shortPackage + "...";
          appNames.add(shortPackageLabel);
          if (usageList.get(i).getLastActiveTime() != 0L) {
            String launchedPackage = usageList.get(i).getPackageName();
            launchedPackage = launchedPackage.substring(0, 23);
            String launchedPackageLabel = launchedPackage + "...";
            viewedToLaunched.add(
              new AppInfo(launchedPackageLabel, usageList.get(i).getAppUsageHistory().size()));
          } else {
            String unusedPackage = usageList.get(i).getPackageName();
            unusedPackage = unusedPackage.substring(0, 23);
            String unusedPackageLabel = unusedPackage + "...";
            viewedToLaunched.add(new AppInfo(unusedPackageLabel, 0));
          }
        }

        // -1 is the ARGB int for opaque white. There is one colour per app, and the launch chart
        // reuses this list because it has the same number of bars.
        colorsArray.add(-1);
        appUsageTimeValuesArray.add(usageList.get(i).getTotalTimeInterval());
      }

      if (appUsageTimeValuesArray.size() > 0) {
        for (int i = 0, size = appUsageTimeValuesArray.size(); i < size; ++i) {
          // Converts milliseconds to minutes as a float: 90000 ms gives 1.5.
          appUsageTimeInMinutes.add(appUsageTimeValuesArray.get(i) / 60000F);
          // Multiplied by 100 in long before the float division, so the shares sum to about 100;
          // 30 min of a 120 min total gives 25.0. A day without usage gives every app 0.
          usagePercentage.add(totalUsageTime > 0 ? (float) (appUsageTimeValuesArray.get(i) * 100) / totalUsageTime : 0f);
        }
      }

      // Launch counts are sorted on their own, highest first. Bar order here can therefore differ
      // from the usage charts, and the launch listener indexes launchedToViewData, not the usage
      // lists. List.sort is stable, so equal counts keep their usage-time order.
      if (viewedToLaunched.size() > 0) {
        if (viewedToLaunched.size() > 1) {
          viewedToLaunched.sort(new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo o1, AppInfo o2) {
              return Integer.compare(o2.getCount(), o1.getCount());
            }
          });
        }

        for (int i = 0, size = viewedToLaunched.size(); i < size; ++i) {
          String label = viewedToLaunched.get(i).getLabel();
          appNamesForViewedToLaunched.add(label);
          launchedToViewData.add((float) viewedToLaunched.get(i).getCount());
        }
      }
    }
    // for App Usage Duration
    ChartUtils.setupBarChart(this,
      findViewById(ViewIds.usageTimeChart),
      appNames,
      appUsageTimeInMinutes,
      colorsArray,
      false,
      false,
      "Min");
    // for App Usage Percentage
    ChartUtils.setupBarChart(this,
      findViewById(ViewIds.usagePercentChart),
      appNames,
      usagePercentage,
      colorsArray, false, true,
      "%");

    // for Launches
    ChartUtils.setupBarChart(this,
      findViewById(ViewIds.launchCountChart),
      appNamesForViewedToLaunched,
      launchedToViewData,
      colorsArray, false, false,
      "");

    // App Usage Listener
    BarChart appUsageDuration = (BarChart) findViewById(ViewIds.usageTimeChart);
    // A bar's x value is its index in appNames. The same index reads the raw milliseconds from
    // appUsageTimeValuesArray, not the minutes, so formatDuration gets the exact time.
    appUsageDuration.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
      @Override
      public void onNothingSelected() {
      }

      @Override
      public void onValueSelected(Entry e, Highlight h) {
        // The first tap on any chart or on the date list attempts the interstitial. The shared
        // adShown flag is set even when no ad has loaded, so later taps skip this block while
        // the flag stays true.
        if (!UsageStatsHelper.Companion.isAdShown()) {
          if (interstitialAd != null) {
            interstitialAd.show(AnalyticsActivity.this);
          }
          UsageStatsHelper.Companion.setAdShown(true);
        }
        // The label is read back through the chart's x-axis formatter, so the message names the
        // bar as drawn, including any "..." cut.
        String appName = e != null ? AnalyticsActivity.this.<BarChart>findViewById(ViewIds.usageTimeChart)
                .getXAxis().getValueFormatter().getFormattedValue(e.getX(), AnalyticsActivity.this.<BarChart>findViewById(ViewIds.usageTimeChart)
                        .getXAxis()) : null;
        // Clears the highlight so the tapped bar does not stay marked after the message appears.
        AnalyticsActivity.this.<BarChart>findViewById(ViewIds.usageTimeChart).highlightValues(null);
        AppUtils.AppHelper appHelper = AppUtils.AppHelper;
        AnalyticsActivity context = AnalyticsActivity.this;
        StringBuilder message = (new StringBuilder()).append(appName).append(" is used ");
        Integer index = null;
        if (e != null) {
          index = (int) e.getX();
        }
        // A null entry leaves index null, and checkNotNull throws a NullPointerException before
        // any message is built.
        Intrinsics.checkNotNull(index);
        Long usageTime = appUsageTimeValuesArray.get(index);
        appHelper.showMessage(context, message.append(appHelper.formatDuration(usageTime.longValue()))
                .append(" on ")
                .append(appHelper.formatDate(selectedDate, "MMMM dd yyyy")).toString());
      }
    });

    // App Usage Percentage Listener
    BarChart appUsagePercentage = (BarChart) findViewById(ViewIds.usagePercentChart);
    // Same flow as the duration listener, but the message shows the stored percentage with two
    // decimals: 25.0 becomes "25.00% on ...".
    appUsagePercentage.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
      @Override
      public void onNothingSelected() {
      }

      @Override
      public void onValueSelected(Entry e, Highlight h) {
        if (!UsageStatsHelper.Companion.isAdShown()) {
          if (interstitialAd != null) {
            interstitialAd.show(AnalyticsActivity.this);
          }
          UsageStatsHelper.Companion.setAdShown(true);
        }
        String appName = e != null ? AnalyticsActivity.this.<BarChart>findViewById(ViewIds.usagePercentChart)
                .getXAxis().getValueFormatter().getFormattedValue(e.getX(), AnalyticsActivity.this.<BarChart>findViewById(ViewIds.usagePercentChart)
                        .getXAxis()) : null;
        AnalyticsActivity.this.<BarChart>findViewById(ViewIds.usagePercentChart).highlightValues(null);
        AppUtils.AppHelper appHelper = AppUtils.AppHelper;
        AnalyticsActivity context = AnalyticsActivity.this;
        StringBuilder message = (new StringBuilder()).append(appName).append(" is used ");
        DecimalFormat format = new DecimalFormat("0.00");
        Integer index = null;
        if (e != null) {
          index = (int) e.getX();
        }
        Intrinsics.checkNotNull(index);
        // Indexes usagePercentage by bar position, which stays valid because it is built in the
        // same order as appNames.
        appHelper.showMessage(context, message.append(format.format(usagePercentage.get(index.intValue())))
                .append("% on ")
                .append(appHelper.formatDate(selectedDate, "MMMM dd yyyy")).toString());
      }
    });

    // App Launches Listener
    BarChart appLaunches = (BarChart) findViewById(ViewIds.launchCountChart);
    // Launch bars follow the separately sorted viewedToLaunched order, so the index reads
    // launchedToViewData, which shares that order.
    appLaunches.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
      @Override
      public void onNothingSelected() {
      }

      @Override
      public void onValueSelected(Entry e, Highlight h) {
        if (!UsageStatsHelper.Companion.isAdShown()) {
          if (interstitialAd != null) {
            interstitialAd.show(AnalyticsActivity.this);
          }
          UsageStatsHelper.Companion.setAdShown(true);
        }
        String appName = e != null ? AnalyticsActivity.this.<BarChart>findViewById(ViewIds.launchCountChart)
                .getXAxis().getValueFormatter().getFormattedValue(e.getX(), AnalyticsActivity.this.<BarChart>findViewById(ViewIds.launchCountChart)
                        .getXAxis()) : null;
        AnalyticsActivity.this.<BarChart>findViewById(ViewIds.launchCountChart).highlightValues(null);
        AppUtils.AppHelper appHelper = AppUtils.AppHelper;
        AnalyticsActivity context = AnalyticsActivity.this;
        StringBuilder message = (new StringBuilder()).append(appName).append(" is opened ");
        Integer index = null;
        if (e != null) {
          index = (int) e.getX();
        }
        Intrinsics.checkNotNull(index);
        // The count is stored as a float for the chart and cast back to int for the text: 3.0f
        // prints as "opened 3 times".
        appHelper.showMessage(context, message.append((int) launchedToViewData.get(index.intValue()).floatValue())
                .append(" times on ")
                .append(appHelper.formatDate(selectedDate, "MMMM dd yyyy")).toString());
      }
    });
    // Each rebuild sets new listeners on all three charts, and these capture the lists just built,
    // so later taps read the current day's data.
    this.hideProgressBar();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before any findViewById call below, or the ViewIds lookups would find
    // nothing.
    setContentView(R.layout.app_usage_analytics_activity);
    Toolbar toolbar = findViewById(ViewIds.toolbar);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    // The progress bar stays visible until onSuccess builds the charts.
    showProgressBar();
    // Initialization completes asynchronously, and onAdsInitialized ignores the status it
    // receives.
    MobileAds.initialize(this, status -> onAdsInitialized(status));
    AdRequest adRequest = new AdRequest.Builder().build();
    AdView mAdView = this.<AdView>findViewById(ViewIds.adView);
    // The banner and the interstitial below share this one AdRequest.
    mAdView.loadAd(adRequest);

    final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    // Full Page
    InterstitialAd.load(this,
      AD_UNIT_ID, adRequest, new InterstitialAdLoadCallback() {
        // Clearing the field on failure means later taps skip showing, though they still set the
        // shared adShown flag.
        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
          Intrinsics.checkNotNullParameter(adError, "adError");
          interstitialAd = null;
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
          Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
          // The loaded ad arrives asynchronously. Taps before this point find the field null, yet
          // still set adShown, so this ad is then never shown while that flag stays true.
          AnalyticsActivity.this.interstitialAd = interstitialAd;
        }
      });
    InterstitialAd ad = interstitialAd;
    if (ad != null) {
      ad.setFullScreenContentCallback(new FullScreenContentCallback() {
        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
        }

        @Override
        public void onAdDismissedFullScreenContent() {
        }

        @Override
        public void onAdShowedFullScreenContent() {
        }
      });
    }

    // filteredUsageList.element is written in runTask and read in onSuccess. It starts as an empty
    // list, so buildCharts gets an empty list rather than null if runTask leaves it unset.
    final Ref.ObjectRef<ArrayList<AppUsageData>> filteredUsageList = new Ref.ObjectRef<>();
    filteredUsageList.element = new ArrayList<>();

    CoroutinesTask.Companion companion = CoroutinesTask.Companion;
    // runTask builds the date strip and fetches today's usage into filteredUsageList. onSuccess
    // draws the charts from that list, and onFailure hides the progress bar and shows the error
    // text.
    companion.execute(this, CoroutinesTask.TaskType.UI, new CoroutinesTask.TaskCallback() {
      @Override
      public void onSuccess() {
        AnalyticsActivity.this.buildCharts(filteredUsageList.element);
        AnalyticsActivity.this.hideProgressBar();
      }

      @Override
      public Object runTask(CoroutineScope scope, Continuation<? super Boolean> continuation) {
        int i = 0;
        AppUtils.AppHelper appHelper = AppUtils.AppHelper;
        // Gets one Long millis value per day, from seven days ago up to now, and uses them as the
        // strip's entries.
        ArrayList<Long> lastSevenDatesList = appHelper.getDatesBetween(appHelper.getSevenDaysAgo().getTimeInMillis(),  System.currentTimeMillis());
        int dateCount = lastSevenDatesList.size();

        if (dateCount > 0) {
          do {
            // Only today's entry starts selected, which matches the today range queried below.
            if (DateUtils.isToday((Long) lastSevenDatesList.get(i))) {
              dateItems.add(new TimeStamp((Long) lastSevenDatesList.get(i), true));
            } else {
              dateItems.add(new TimeStamp((Long) lastSevenDatesList.get(i), false));
            }

            ++i;
          } while (i < dateCount);
        }

        adapter = new LastSevenDaysAdapter(AnalyticsActivity.this, dateItems);
        RecyclerView rvDataView = findViewById(ViewIds.dateList);
        // The strip scrolls sideways, left to right, not reversed.
        rvDataView.setLayoutManager(new LinearLayoutManager(AnalyticsActivity.this, LinearLayoutManager.HORIZONTAL, false));
        rvDataView.setAdapter(adapter);
        // Scrolls to the last entry so it is in view; with seven dates that is position 6.
        rvDataView.scrollToPosition(dateItems.size() - 1);
        // Messages will show today's date until the user picks another day.
        selectedDate = System.currentTimeMillis();
        filteredUsageList.element = UsageStatsHelper.Companion
          .queryUsage(AnalyticsActivity.this, appHelper.getTodayRange()[0], appHelper.getTodayRange()[1]);
        // Returns true as the task result for the coroutine caller.
        return (Boolean) true;
      }

      @Override
      public void onFailure(String errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        AnalyticsActivity.this.hideProgressBar();
        AppUtils.AppHelper.showMessage(AnalyticsActivity.this, errorMessage);
      }
    });
  }

  private static final void onAdsInitialized(InitializationStatus initializationStatus) {
  }

  /**
   * data must be the Long millis of an entry from dateItems, because the casts below fail for any
   * other type.
   */
  @Override
  public void onItemClick(int position, Object data) {
    Intrinsics.checkNotNullParameter(data, "data");

    // Uses the same one-time ad gate as the bar listeners, so the first of any tap triggers it.
    if (!UsageStatsHelper.Companion.isAdShown()) {
      if (interstitialAd != null) {
        interstitialAd.show(this);
      }
      UsageStatsHelper.Companion.setAdShown(true);
    }

    int size = dateItems.size();
    if (size > 0) {
      int i = 0;
      do {
        // Matches by exact millis equality, so one entry is selected when data came from the
        // strip. An unmatched value clears every selection.
        if (dateItems.get(i).getTimeMillis() == ((Long) data).longValue()) {
          dateItems.get(i).setSelected(true);
        } else {
          dateItems.get(i).setSelected(false);
        }

        ++i;
      } while (i < size);
    }

    if (adapter != null) {
      // Redraws every item, since both the newly selected entry and the previously selected one
      // change.
      adapter.notifyDataSetChanged();
    }

    // Set before the query so that messages from the rebuilt charts show the tapped day.
    selectedDate = (Long) data;
    AppUtils.AppHelper appHelper = AppUtils.AppHelper;
    ArrayList<AppUsageData> filteredUsageList = UsageStatsHelper.Companion
      .queryUsage(this, appHelper.getStartOfDay(selectedDate), appHelper.getEndOfDay(selectedDate));
    // Rebuilds all three charts and their listeners from the new day's list.
    buildCharts(filteredUsageList);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    Intrinsics.checkNotNullParameter(item, "item");

    // The toolbar's up arrow closes this screen. The item is still passed to super, whose result
    // is returned.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }

    return super.onOptionsItemSelected(item);
  }
}

/*
 * Shows one app's usage from a single record carried in the launching intent: the app name, its
 * total time in a digital-clock font, and a list of its separate active periods. onCreate does all
 * the work on the main thread. It sets up the toolbar with an up arrow, starts an ad load, reads
 * the AppUsageData parcelable stored under "USAGE_HISTORY", and hands that record's history list
 * to UsageDetailsAdapter. The progress bar is shown and hidden within that same call. Pressing the
 * toolbar's home item finishes the activity.
 */
package com.pritenia.appusage.appearance;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.pritenia.appusage.R;
import com.pritenia.appusage.ViewIds;
import com.pritenia.appusage.appearance.model.AppUsageData;
import com.pritenia.appusage.util.AppUtils;

public final class AppUsageHistoryDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.today_history_details_activitiy);
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        showProgress();
        // The initialization callback is empty, and the ad request is built and loaded straight
        // after, without waiting for it.
        MobileAds.initialize(this, initializationStatus -> {
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        ((AdView) findViewById(ViewIds.adView)).loadAd(adRequest);
        Intent intent = getIntent();
        // A missing intent or extra leaves historyDetailData null. Both text views then get null
        // text instead of failing, and the screen falls through to the "No Usage found" message.
        AppUsageData historyDetailData =
                intent == null ? null : (AppUsageData) intent.getParcelableExtra("USAGE_HISTORY");

        ((TextView) findViewById(ViewIds.appNameText))
                .setText(historyDetailData == null ? null : historyDetailData.getAppName());
        ((TextView) findViewById(ViewIds.totalTimeText)).setText(historyDetailData == null
                ? null
                : AppUtils.AppHelper.formatDuration(historyDetailData.getTotalTimeInterval()));

        // The font is read from the assets folder on each onCreate; createFromAsset throws if the
        // file is not there.
        Typeface mCustomFont = Typeface.createFromAsset(getAssets(), "digitaltime.ttf");
        ((TextView) findViewById(ViewIds.totalTimeText)).setTypeface(mCustomFont);

        // The adapter and layout manager are attached only for a non-null record whose history has
        // at least one entry. An absent or empty history leaves the RecyclerView without an
        // adapter.
        if (historyDetailData != null && historyDetailData.getAppUsageHistory().size() > 0) {
            UsageDetailsAdapter mAdapter = new UsageDetailsAdapter(this, historyDetailData.getAppUsageHistory());
            ((RecyclerView) findViewById(ViewIds.recyclerView)).setAdapter(mAdapter);
            ((RecyclerView) findViewById(ViewIds.recyclerView)).setLayoutManager(new LinearLayoutManager(this));
        } else {
            AppUtils.AppHelper.showMessage(this, "No Usage found");
        }

        hideProgress();
    }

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
        // Only the toolbar's up arrow is acted on, and every item, that one included, is still
        // passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

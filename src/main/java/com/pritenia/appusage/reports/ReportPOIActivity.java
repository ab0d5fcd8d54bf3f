/*
 * Shows the activity_landing layout and does nothing more: it sets up no state, listeners or
 * fragments of its own.
 */
package com.pritenia.appusage.reports;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pritenia.appusage.R;

public final class ReportPOIActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
    }
}

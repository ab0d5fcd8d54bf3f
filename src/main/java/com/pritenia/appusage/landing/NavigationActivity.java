/*
 * Hosts the app's dashboard screen: a toolbar, a navigation drawer on the start edge, and a frame
 * that shows one page fragment at a time. onCreate links the toolbar to the drawer through an
 * ActionBarDrawerToggle and puts a LandingFragment in the frame on first start. It also gives each
 * drawer entry a click listener that either swaps the frame's fragment or opens a share chooser,
 * and then closes the drawer. Views are looked up by id on every use rather than kept in fields.
 * Back closes an open drawer before anything else.
 */
package com.pritenia.appusage.landing;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.pritenia.appusage.R;
import com.pritenia.appusage.ViewIds;
import com.pritenia.appusage.appearance.LandingFragment;
import com.pritenia.appusage.facts.HealthFactsFragment;
import com.pritenia.appusage.health.HealthIssuesFragment;
import com.pritenia.appusage.usagelevels.UsageLevelsFragment;

public final class NavigationActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        // GravityCompat.START is the edge used for every drawer call in this class. Default
        // back handling runs only when this check is false.
        if (((DrawerLayout) findViewById(ViewIds.drawerLayout)).isDrawerOpen(GravityCompat.START)) {
            ((DrawerLayout) findViewById(ViewIds.drawerLayout)).closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        // The toolbar must be set as the support action bar first, so that getSupportActionBar
        // below can return it for the title.
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        ActionBarDrawerToggle mActionBarDrawerToggle = new ActionBarDrawerToggle(this, (DrawerLayout) findViewById(ViewIds.drawerLayout), (Toolbar) findViewById(ViewIds.toolbar), R.string.open, R.string.close);
        ((DrawerLayout) findViewById(ViewIds.drawerLayout)).addDrawerListener(mActionBarDrawerToggle);
        // syncState makes the toolbar's drawer indicator match whether the drawer is currently
        // open or closed.
        mActionBarDrawerToggle.syncState();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Dashboard");
        }
        // A new LandingFragment is shown on first start; when recreated, the restored page stays.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.navFrameLayout, new LandingFragment()).commit();
        }
        ((DrawerLayout) findViewById(ViewIds.drawerLayout)).closeDrawer(GravityCompat.START);
        ((TextView) findViewById(ViewIds.navDashboard)).setOnClickListener(view -> {
            // Each entry builds a new fragment and uses replace without addToBackStack, so
            // pressing Back does not return to the previous page; the listeners below work the
            // same way.
            getSupportFragmentManager().beginTransaction().replace(R.id.navFrameLayout, new LandingFragment()).commit();
            ((DrawerLayout) findViewById(ViewIds.drawerLayout)).closeDrawer(GravityCompat.START);
        });
        ((TextView) findViewById(ViewIds.navUsageLevels)).setOnClickListener(view -> {
            getSupportFragmentManager().beginTransaction().replace(R.id.navFrameLayout, new UsageLevelsFragment()).commit();
            ((DrawerLayout) findViewById(ViewIds.drawerLayout)).closeDrawer(GravityCompat.START);
        });
        ((TextView) findViewById(ViewIds.navFacts)).setOnClickListener(view -> {
            getSupportFragmentManager().beginTransaction().replace(R.id.navFrameLayout, new HealthFactsFragment(true)).commit();
            ((DrawerLayout) findViewById(ViewIds.drawerLayout)).closeDrawer(GravityCompat.START);
        });
        ((TextView) findViewById(ViewIds.navHealthIssues)).setOnClickListener(view -> {
            getSupportFragmentManager().beginTransaction().replace(R.id.navFrameLayout, new HealthIssuesFragment()).commit();
            ((DrawerLayout) findViewById(ViewIds.drawerLayout)).closeDrawer(GravityCompat.START);
        });
        ((TextView) findViewById(ViewIds.navFactsWithDescriptions)).setOnClickListener(view -> {
            getSupportFragmentManager().beginTransaction().replace(R.id.navFrameLayout, new HealthFactsFragment(false)).commit();
            ((DrawerLayout) findViewById(ViewIds.drawerLayout)).closeDrawer(GravityCompat.START);
        });
        ((TextView) findViewById(ViewIds.navShare)).setOnClickListener(view -> {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // The message joins the app name with a store listing link built from
            // getPackageName(), so the link follows the package the app is installed as.
            String shareBody = "Hey check out " + getString(R.string.app_name) + " app at https://play.google.com/store/apps/details?id=" + getPackageName();
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " link");
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // The chooser lets the user pick the receiving app each time, under the given title.
            startActivity(Intent.createChooser(sendIntent, "Share App Link Via"));
            ((DrawerLayout) findViewById(ViewIds.drawerLayout)).closeDrawer(GravityCompat.START);
        });
    }
}

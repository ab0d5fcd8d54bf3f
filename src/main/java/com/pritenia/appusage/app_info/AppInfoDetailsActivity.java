/*
 * Shows one installed app's details and lets the user open lists of its components. onCreate reads
 * the package name from the launching intent's "SELECTED_APP_PACKAGE_NAME_INFO" extra and fills
 * the header with the app's icon, name, version, source path and install and update times. It then
 * fetches the PackageInfo through loadPackageInfo and shows how many activities, services,
 * receivers, providers and permissions the app has. Each count card gets a click handler that
 * passes that array to AppPackageInfoActivity through one of the show helpers.
 */
package com.pritenia.appusage.app_info;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.pritenia.appusage.R;
import com.pritenia.appusage.ViewIds;
import com.pritenia.appusage.util.AppUtils;

/**
 * Screen whose whole state is built once in onCreate from the launching intent, so the intent must
 * carry the package name extra.
 */
public final class AppInfoDetailsActivity extends AppCompatActivity {
    /**
     * Set in onCreate and null when the intent has no package name or the package can't be found;
     * every read below checks for null first.
     */
    private PackageInfo packageInfo;

    /**
     * Asks PackageManager for the package with its component and permission arrays filled in,
     * since the counts and cards read those arrays.
     */
    private final PackageInfo loadPackageInfo(String packageName) {
        try {
            // Activities, receivers, services, providers, URI permission patterns and permissions
            return getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS
                    | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS
                    | PackageManager.GET_URI_PERMISSION_PATTERNS | PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException packageNameNotFoundException) {
            // An unknown or uninstalled package is logged, not rethrown, so the screen still opens
            // with placeholder text.
            packageNameNotFoundException.printStackTrace();
            return null;
        }
    }

    /**
     * Opens AppPackageInfoActivity with the activity array and the tag "Activity"; receivers use
     * the same ActivityInfo type, so this tag is what tells them apart on the next screen.
     */
    private static final void showActivities(AppInfoDetailsActivity appInfoDetailsActivity, ActivityInfo[] activityInfoArr, View view) {
        appInfoDetailsActivity.startActivity(new Intent(appInfoDetailsActivity, AppPackageInfoActivity.class).putExtra("PACKAGE_INFO_DETAILS", activityInfoArr).putExtra("ACTIVITY_RECEIVER", "Activity").putExtra("APP_NAME", appInfoDetailsActivity.getIntent().getStringExtra("SELECTED_APP_PACKAGE_NAME_INFO") == null ? null : AppUtils.AppHelper.getAppName(appInfoDetailsActivity.getPackageManager(), String.valueOf(appInfoDetailsActivity.getIntent().getStringExtra("SELECTED_APP_PACKAGE_NAME_INFO")))));
    }

    /**
     * Sends the service array with no "ACTIVITY_RECEIVER" tag, and the app's name when the intent
     * has a package name (null otherwise).
     */
    private static final void showServices(AppInfoDetailsActivity appInfoDetailsActivity, ServiceInfo[] serviceInfoArr, View view) {
        appInfoDetailsActivity.startActivity(new Intent(appInfoDetailsActivity, AppPackageInfoActivity.class).putExtra("PACKAGE_INFO_DETAILS", serviceInfoArr).putExtra("APP_NAME", appInfoDetailsActivity.getIntent().getStringExtra("SELECTED_APP_PACKAGE_NAME_INFO") == null ? null : AppUtils.AppHelper.getAppName(appInfoDetailsActivity.getPackageManager(), String.valueOf(appInfoDetailsActivity.getIntent().getStringExtra("SELECTED_APP_PACKAGE_NAME_INFO")))));
    }

    /**
     * Same ActivityInfo array type as showActivities, tagged "Receiver" so the receiving screen
     * can label it.
     */
    private static final void showReceivers(AppInfoDetailsActivity appInfoDetailsActivity, ActivityInfo[] activityInfoArr, View view) {
        appInfoDetailsActivity.startActivity(new Intent(appInfoDetailsActivity, AppPackageInfoActivity.class).putExtra("PACKAGE_INFO_DETAILS", activityInfoArr).putExtra("ACTIVITY_RECEIVER", "Receiver").putExtra("APP_NAME", appInfoDetailsActivity.getIntent().getStringExtra("SELECTED_APP_PACKAGE_NAME_INFO") == null ? null : AppUtils.AppHelper.getAppName(appInfoDetailsActivity.getPackageManager(), String.valueOf(appInfoDetailsActivity.getIntent().getStringExtra("SELECTED_APP_PACKAGE_NAME_INFO")))));
    }

    /**
     * Sends the provider array and app name, with no "ACTIVITY_RECEIVER" extra.
     */
    private static final void showProviders(AppInfoDetailsActivity appInfoDetailsActivity, ProviderInfo[] providerInfoArr, View view) {
        appInfoDetailsActivity.startActivity(new Intent(appInfoDetailsActivity, AppPackageInfoActivity.class).putExtra("PACKAGE_INFO_DETAILS", providerInfoArr).putExtra("APP_NAME", appInfoDetailsActivity.getIntent().getStringExtra("SELECTED_APP_PACKAGE_NAME_INFO") == null ? null : AppUtils.AppHelper.getAppName(appInfoDetailsActivity.getPackageManager(), String.valueOf(appInfoDetailsActivity.getIntent().getStringExtra("SELECTED_APP_PACKAGE_NAME_INFO")))));
    }

    /**
     * Sends the permission array and app name, with no "ACTIVITY_RECEIVER" extra.
     */
    private static final void showPermissions(AppInfoDetailsActivity appInfoDetailsActivity, PermissionInfo[] permissionInfoArr, View view) {
        appInfoDetailsActivity.startActivity(new Intent(appInfoDetailsActivity, AppPackageInfoActivity.class).putExtra("PACKAGE_INFO_DETAILS", permissionInfoArr).putExtra("APP_NAME", appInfoDetailsActivity.getIntent().getStringExtra("SELECTED_APP_PACKAGE_NAME_INFO") == null ? null : AppUtils.AppHelper.getAppName(appInfoDetailsActivity.getPackageManager(), String.valueOf(appInfoDetailsActivity.getIntent().getStringExtra("SELECTED_APP_PACKAGE_NAME_INFO")))));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_info_details);
        // The toolbar must become the support action bar before getSupportActionBar is called, or
        // the title and up button below would not go to it.
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is null when the intent has no package name extra.
            actionBar.setTitle(getIntent().getStringExtra("SELECTED_APP_PACKAGE_NAME_INFO") == null ? null : AppUtils.AppHelper.getAppName(getPackageManager(), String.valueOf(getIntent().getStringExtra("SELECTED_APP_PACKAGE_NAME_INFO"))));
        }
        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setDisplayHomeAsUpEnabled(true);
        }
        ((ImageView) findViewById(ViewIds.appIcon)).setImageDrawable(getIntent().getStringExtra("SELECTED_APP_PACKAGE_NAME_INFO") == null ? null : AppUtils.AppHelper.getAppIcon(this, String.valueOf(getIntent().getStringExtra("SELECTED_APP_PACKAGE_NAME_INFO"))));
        ((TextView) findViewById(ViewIds.appName)).setText(getIntent().getStringExtra("SELECTED_APP_PACKAGE_NAME_INFO") == null ? null : AppUtils.AppHelper.getAppName(getPackageManager(), String.valueOf(getIntent().getStringExtra("SELECTED_APP_PACKAGE_NAME_INFO"))));
        // Stores the result in the field and then copies it to a local; with no package name,
        // loadPackageInfo is skipped and every field shows its null form.
        this.packageInfo = getIntent().getStringExtra("SELECTED_APP_PACKAGE_NAME_INFO") == null ? null : loadPackageInfo(String.valueOf(getIntent().getStringExtra("SELECTED_APP_PACKAGE_NAME_INFO")));
        PackageInfo packageInfo = this.packageInfo;
        // If packageInfo is null, applicationInfo is null too, so the source path text is set to
        // null.
        ApplicationInfo applicationInfo = packageInfo == null ? null : packageInfo.applicationInfo;
        ((TextView) findViewById(ViewIds.appVersion)).setText(String.valueOf(this.packageInfo == null ? null : this.packageInfo.versionName) + " (" + (this.packageInfo == null ? null : Integer.valueOf(this.packageInfo.versionCode)) + ')');
        ((TextView) findViewById(ViewIds.appSourceDir)).setText(applicationInfo == null ? null : applicationInfo.sourceDir);
        ((TextView) findViewById(ViewIds.appInstalledOn)).setText("Installed on " + (this.packageInfo == null ? null : AppUtils.AppHelper.formatDate(this.packageInfo.firstInstallTime, "MMM dd yyyy hh:mm:ss a")));
        ((TextView) findViewById(ViewIds.appUpdatedOn)).setText("Updated on " + (this.packageInfo == null ? null : AppUtils.AppHelper.formatDate(this.packageInfo.lastUpdateTime, "MMM dd yyyy hh:mm:ss a")));
        ((TextView) findViewById(ViewIds.clearedTextPrimary)).setText("");
        ((TextView) findViewById(ViewIds.clearedTextSecondary)).setText("");
        // The arrays are read once here, and the click handlers below keep these same references,
        // so later clicks don't reload the package.
        ActivityInfo[] activityInfoArr = this.packageInfo == null ? null : this.packageInfo.activities;
        ServiceInfo[] serviceInfoArr = this.packageInfo == null ? null : this.packageInfo.services;
        ActivityInfo[] receiverInfoArr = this.packageInfo == null ? null : this.packageInfo.receivers;
        ProviderInfo[] providerInfoArr = this.packageInfo == null ? null : this.packageInfo.providers;
        // Only permissions the package declares itself are read here, not those it requests.
        PermissionInfo[] permissionInfoArr = this.packageInfo == null ? null : this.packageInfo.permissions;
        ((TextView) findViewById(ViewIds.activitiesCount)).setText(String.valueOf(activityInfoArr == null ? null : Integer.valueOf(activityInfoArr.length)));
        ((TextView) findViewById(ViewIds.servicesCount)).setText(String.valueOf(serviceInfoArr == null ? null : Integer.valueOf(serviceInfoArr.length)));
        ((TextView) findViewById(ViewIds.receiversCount)).setText(String.valueOf(receiverInfoArr == null ? null : Integer.valueOf(receiverInfoArr.length)));
        ((TextView) findViewById(ViewIds.providersCount)).setText(String.valueOf(providerInfoArr == null ? null : Integer.valueOf(providerInfoArr.length)));
        ((TextView) findViewById(ViewIds.permissionsCount)).setText(String.valueOf(permissionInfoArr == null ? null : Integer.valueOf(permissionInfoArr.length)));
        ((CardView) findViewById(ViewIds.activitiesCard)).setOnClickListener(view -> showActivities(this, activityInfoArr, view));
        ((CardView) findViewById(ViewIds.servicesCard)).setOnClickListener(view -> showServices(this, serviceInfoArr, view));
        ((CardView) findViewById(ViewIds.receiversCard)).setOnClickListener(view -> showReceivers(this, receiverInfoArr, view));
        ((CardView) findViewById(ViewIds.providersCard)).setOnClickListener(view -> showProviders(this, providerInfoArr, view));
        ((CardView) findViewById(ViewIds.permissionsCard)).setOnClickListener(view -> showPermissions(this, permissionInfoArr, view));
    }
}

/*
 * Installs one fake package through Robolectric's shadow package manager and checks two screens.
 * The details screen must count the package's components, and each card's list screen must decode
 * them into header and value texts. details() builds the package, component() fills the fields
 * every component needs, and open() taps a card and follows the intent it starts into
 * AppPackageInfoActivity. A second test opens the details for a package that was never installed.
 */
package com.pritenia.appusage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritenia.appusage.app_info.AppInfoDetailsActivity;
import com.pritenia.appusage.app_info.AppPackageInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** An installed app's details, and its components with decoded modes and flags. */
public class AppInfoTest extends UsageHost {

    /**
     * Sets the name and package on any component type and gives it an ApplicationInfo for the same
     * package. It returns the same object, so callers can go on setting fields.
     */
    private static <T extends android.content.pm.ComponentInfo> T component(T info, String name) {
        info.name = name;
        info.packageName = "com.example.maps";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.example.maps";
        return info;
    }

    /**
     * The package holds two activities, two services, and one each of receiver, provider and
     * permission; the counts checked later are these array lengths. The activity is launched only
     * after installPackage, with the package name in the extra it reads.
     */
    private AppInfoDetailsActivity details() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.maps";
        info.versionName = "2.5";
        info.versionCode = 25;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.example.maps";
        info.applicationInfo.nonLocalizedLabel = "Maps";
        ActivityInfo main = component(new ActivityInfo(), "com.example.maps.MainActivity");
        main.taskAffinity = "com.example.maps";
        main.launchMode = ActivityInfo.LAUNCH_SINGLE_TASK;
        main.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Two soft input bits combined with OR, expected back as the comma-joined "Adjust resize,
        // Always hidden".
        main.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        ActivityInfo other = component(new ActivityInfo(), "Settings");
        other.launchMode = 7;
        info.activities = new ActivityInfo[] {main, other};
        ServiceInfo sync = component(new ServiceInfo(), "com.example.maps.SyncService");
        // Both flags set, expected back in this order as "Stop with task, Isolated process".
        sync.flags = ServiceInfo.FLAG_STOP_WITH_TASK | ServiceInfo.FLAG_ISOLATED_PROCESS;
        info.services = new ServiceInfo[] {sync, component(new ServiceInfo(), "com.example.maps.Plain")};
        info.receivers = new ActivityInfo[] {component(new ActivityInfo(), "com.example.maps.Boot")};
        ProviderInfo files = component(new ProviderInfo(), "com.example.maps.Files");
        files.authority = "com.example.maps.files";
        files.grantUriPermissions = true;
        info.providers = new ProviderInfo[] {files};
        PermissionInfo permission = new PermissionInfo();
        permission.name = "com.example.maps.permission.READ";
        permission.packageName = "com.example.maps";
        // Signature plus the privileged flag; the list is expected to show this as
        // "signature|system".
        permission.protectionLevel = PermissionInfo.PROTECTION_SIGNATURE | PermissionInfo.PROTECTION_FLAG_PRIVILEGED;
        permission.nonLocalizedLabel = "Read maps";
        permission.nonLocalizedDescription = "Reads saved places";
        permission.group = "com.example.maps.group";
        info.permissions = new PermissionInfo[] {permission};
        shadowOf(app.getPackageManager()).installPackage(info);
        return Robolectric.buildActivity(AppInfoDetailsActivity.class,
                new Intent().putExtra("SELECTED_APP_PACKAGE_NAME_INFO", "com.example.maps")).setup().get();
    }

    private static String text(AppInfoDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the component list a card leads to and returns its rows' shown texts. */
    private List<View> open(AppInfoDetailsActivity activity, int card) {
        // The intent the click started is taken from the shadow's queue. The list screen is then
        // built from that same intent, so its title comes from the extras the card set.
        activity.findViewById(card).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals("Maps", list.getStringExtra("APP_NAME"));
        AppPackageInfoActivity components = Robolectric.buildActivity(AppPackageInfoActivity.class, list).setup().get();
        assertEquals("Maps", components.getSupportActionBar().getTitle());
        return rows((RecyclerView) components.findViewById(ViewIds.packageInfoRecycler));
    }

    @Test
    public void detailsCountTheComponentsAndEachCardListsThem() {
        AppInfoDetailsActivity activity = details();
        assertEquals("Maps", activity.getSupportActionBar().getTitle());
        assertEquals("Maps", text(activity, ViewIds.appName));
        // The version text joins versionName and versionCode as "name (code)": "2.5" and 25 give
        // "2.5 (25)".
        assertEquals("2.5 (25)", text(activity, ViewIds.appVersion));
        assertEquals("2", text(activity, ViewIds.activitiesCount));
        assertEquals("2", text(activity, ViewIds.servicesCount));
        assertEquals("1", text(activity, ViewIds.receiversCount));
        assertEquals("1", text(activity, ViewIds.providersCount));
        assertEquals("1", text(activity, ViewIds.permissionsCount));

        List<View> activities = open(activity, ViewIds.activitiesCard);
        // Each row alternates header and value texts. Component names are cut to their last dotted
        // segment, so com.example.maps.MainActivity shows as MainActivity.
        assertEquals(List.of("Activity", "MainActivity", "Task Affinity", "com.example.maps", "Launch Mode", "Single task",
                "Orientation", "Portrait", "Soft Input Mode", "Adjust resize, Always hidden"), texts(activities.get(0)));
        // An unknown launch mode decodes to "null", which hides its row, as does an unset affinity.
        List<String> settings = texts(activities.get(1));
        // With launchMode 7, no affinity, and default orientation and soft input mode, only the
        // orientation and soft input rows remain, both showing their unspecified defaults.
        assertEquals(List.of("Activity", "Settings", "Orientation", "Unspecified", "Soft Input Mode",
                "Adjust unspecified, Unspecified"), settings);
        // A row bound again for another entry shows only that entry's values.
        RecyclerView list = (RecyclerView) activities.get(0).getParent();
        // Binds entry 1 directly into the holder that showed entry 0. Any row shown for
        // MainActivity but not for Settings must then be hidden again.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(activities.get(0)), 1);
        assertEquals(settings, texts(activities.get(0)));

        assertEquals(List.of("Receiver", "Boot"), texts(open(activity, ViewIds.receiversCard).get(0)).subList(0, 2));

        List<View> services = open(activity, ViewIds.servicesCard);
        assertEquals(List.of("Service", "SyncService", "Flags", "Stop with task, Isolated process"), texts(services.get(0)));
        // A service with no flags shows only its header and name.
        assertEquals(List.of("Service", "Plain"), texts(services.get(1)));

        // grantUriPermissions shows as the text "true".
        assertEquals(List.of("Provider", "Files", "Uri permission", "true", "Authority", "com.example.maps.files"),
                texts(open(activity, ViewIds.providersCard).get(0)));

        List<String> permission = texts(open(activity, ViewIds.permissionsCard).get(0));
        // The permission name is also cut after its last dot, giving READ.
        assertEquals(List.of("Permission", "READ", "Description", "Reads saved places", "Group", "com.example.maps.group",
                "Protection Level", "signature|system", "Label", "Read maps"), permission);
    }

    /**
     * For a package the manager doesn't know, the name falls back to the package name, the
     * activity count reads "null" and no icon is set.
     */
    @Test
    public void anAppNotInstalledShowsNoDetails() {
        AppInfoDetailsActivity activity = Robolectric.buildActivity(AppInfoDetailsActivity.class,
                new Intent().putExtra("SELECTED_APP_PACKAGE_NAME_INFO", "com.example.gone")).setup().get();
        assertEquals("com.example.gone", text(activity, ViewIds.appName));
        assertEquals("null", text(activity, ViewIds.activitiesCount));
        assertNull(((android.widget.ImageView) activity.findViewById(ViewIds.appIcon)).getDrawable());
    }
}

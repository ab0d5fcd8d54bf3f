/*
 * Drives the launch flow under Robolectric. The launcher intent starts the splash, the main looper
 * is advanced one second, and the next started activity shows where the splash sent the user.
 * Before each launch, the usage-stats app op is set through the AppOpsManager shadow, so the
 * splash sees access as allowed or ignored. In the ignored case, the permission screen opens the
 * system usage-access settings. Once the op is allowed, cycling that screen through stop and
 * resume makes it start the splash again.
 */
package com.pritenia.appusage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.pritenia.appusage.landing.NavigationActivity;
import com.pritenia.appusage.splash.SplashActivity;
import com.pritenia.appusage.splash.usageaccess.UsageAccessPermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The splash, and asking for usage access. */
public class LaunchTest extends UsageHost {

    /**
     * Builds the splash from the package's own launcher intent, so it starts the way the launcher
     * would start it, and returns the first activity started after one second of looper time.
     */
    private Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // Nothing may start before the delay, so the redirect is shown to be timed rather than
        // immediate.
        assertNull(shadow.getNextStartedActivity());
        // Advancing the paused main looper by one second runs the delayed redirect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadow.getNextStartedActivity();
    }

    /**
     * The mode is set for this process's uid and package, the pair the app checks for itself.
     */
    private void setUsageAccess(int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void withUsageAccessTheSplashOpensTheDashboardAfterOneSecond() {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        assertEquals(NavigationActivity.class.getName(), launch().getComponent().getClassName());
        // The access is checked, and no usage-stats op is left running.
        assertFalse(((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .isOpActive(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName()));
    }

    @Test
    public void withoutUsageAccessTheSplashAsksForItThenGoesOn() {
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        // The returned intent is reused to build the permission screen, so that screen starts with
        // whatever the splash put in it.
        Intent ask = launch();
        assertEquals(UsageAccessPermissionActivity.class.getName(), ask.getComponent().getClassName());

        ActivityController<UsageAccessPermissionActivity> permission =
                Robolectric.buildActivity(UsageAccessPermissionActivity.class, ask).setup();
        // The grant button must open the settings screen by action, not by component name.
        permission.get().findViewById(R.id.grantAccessButton).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(permission.get()).getNextStartedActivity().getAction());

        // Granted in the settings, then back: the splash checks again.
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // Restarting and resuming the screen stands for returning from settings; the op now reads
        // as allowed, so the screen starts the splash.
        permission.pause().stop().restart().start().resume();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(permission.get()).getNextStartedActivity().getComponent().getClassName());
    }
}

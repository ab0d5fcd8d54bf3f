package com.pritenia.appusage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The README's start command (kept out of the test run by its name): launches the manifest's
 * launcher activity under Robolectric, follows the screens it opens and prints each one's texts.
 */
public class AppStart extends UsageHost {
    @Test
    public void start() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            for (String text : texts(activity.getWindow().getDecorView())) {
                if (!text.isEmpty()) {
                    System.out.println("  " + text);
                }
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}

/*
 * Launches the app through the package manager's launch intent, so the test follows whichever
 * activity is registered as launcher. After five idle seconds on the main looper, that activity
 * must have started Menu and be finishing.
 */
package de.dallavex.maumau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import de.dallavex.maumau.activities.Menu;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Der Host: startet die App über ihren Launcher-Eintrag und prüft, dass nach dem Logo das Menü folgt.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startZeigtLogoUndOeffnetMenu() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("de.dallavex.maumau");
        // asSubclass throws if the launcher class is not an Activity, which fails the test at
        // once.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity start = Robolectric.buildActivity(launcher, launch).setup().get();

        // Idling advances the paused main-looper clock, so any handler post delayed by up to five
        // seconds runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(Menu.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        // Prints the launcher's simple name and that of the screen it opened to standard output.
        System.out.println("Gestartet: " + launcher.getSimpleName() + ", danach: " + Menu.class.getSimpleName());
    }
}

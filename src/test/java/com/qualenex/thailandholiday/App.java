package com.qualenex.thailandholiday;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.qualenex.thailandholiday.activity.MainActivity;
import com.qualenex.thailandholiday.activity.Splash;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Drives the app in the host as a user reaches its screens. */
public final class App {

    private App() {
    }

    /** Starts the launcher, Splash, lets its three seconds pass and opens the screen it starts. */
    public static MainActivity launch() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Simulated time moves only when the main looper is idled, so Splash starts nothing before
        // this.
        idle(3000);
        return next(splash, MainActivity.class);
    }

    /** Opens the activity that from started last, which must be of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Compares class names because the started intent names its target by component.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        // setup() takes the new activity through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void idle(long millis) {
        // Runs every main-looper task that falls due within millis of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

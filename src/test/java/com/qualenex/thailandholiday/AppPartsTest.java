/*
 * Robolectric tests of separate app parts: Splash's timing and hand-off to MainActivity, and
 * AppOpenManager's load-then-show cycle. They also cover HttpHandler against a local HTTP server,
 * ObjectSerializer round trips, and utility's last-sync storage. The last two cover Splash's
 * address text with a replaced Geocoder, and Widget's conversion of an implicit service intent to
 * an explicit one. Time moves only when a test idles the main looper through App.idle, so delays
 * are checked to the millisecond.
 */
package com.qualenex.thailandholiday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;

import com.google.android.gms.ads.StandInAds;
import com.qualenex.thailandholiday.activity.MainActivity;
import com.qualenex.thailandholiday.activity.Splash;
import com.qualenex.thailandholiday.activity.Widget;
import com.qualenex.thailandholiday.adapter.HttpHandler;
import com.qualenex.thailandholiday.classes.AppOpenManager;
import com.qualenex.thailandholiday.classes.Note_Firebase_Model;
import com.qualenex.thailandholiday.classes.utility;
import com.qualenex.thailandholiday.widget.ObjectSerializer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppPartsTest {

    /**
     * This runs after every test, so a test that turns ad serving on cannot leave it on for the
     * next one.
     */
    @After
    public void stopServingAds() {
        StandInAds.serveAdsForTest(false);
    }

    /** Splash with an ad: shown after 3 s; once dismissed, progress shows and MainActivity opens 1 s later. */
    @Test
    public void splashShowsTheAdThenOpensTheCalendar() {
        StandInAds.serveAdsForTest(true);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        View progress = splash.findViewById(R.id.progressBar);
        View text = splash.findViewById(R.id.textView);
        // At 2.9 s the progress bar is still hidden. The next 0.1 s crosses the 3 s mark, after
        // which the progress bar and text are visible but nothing has started yet.
        App.idle(2900);
        assertEquals(View.INVISIBLE, progress.getVisibility());
        App.idle(100);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.VISIBLE, text.getVisibility());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // One more second lets the pending start run. App.next then fails unless MainActivity was
        // the next activity started.
        App.idle(1000);
        MainActivity main = App.next(splash, MainActivity.class);
        assertNotNull(main.findViewById(R.id.pager));
    }

    /**
     * AppOpenManager: coming to the foreground asks for an app-open ad, the next time shows it, and
     * Splash goes on. Robolectric's runner installs no manifest provider at start, so the test
     * opens lifecycle-process's initializer by its authority, as the platform does at process start.
     */
    @Test
    public void appOpenManagerLoadsAnAdOnStartAndShowsItOnTheNext() {
        StandInAds.serveAdsForTest(true);
        // The test's application object is the app's AppOpenManager, so its private appOpenAd
        // field can be read by reflection.
        AppOpenManager app = (AppOpenManager) RuntimeEnvironment.getApplication();
        // Closing the client right away is enough, because the provider has already run its setup
        // when it was created.
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".lifecycle-process").close();
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        // Idling for zero ms runs the queued ON_START, which finds no ad and starts a load. With
        // serving on, the load has completed by the time of the assertion.
        App.idle(0);
        assertNotNull(ReflectionHelpers.getField(app, "appOpenAd"));
        // Stopping the only activity sends the process to the background. ProcessLifecycleOwner
        // reports this only after a short delay, which the one-second idle covers, so the restart
        // below counts as a new ON_START.
        splash.pause().stop();
        App.idle(1000);
        splash.start().resume();
        // The second ON_START found the stored ad, showed it and cleared the field.
        assertNull(ReflectionHelpers.getField(app, "appOpenAd"));
        // Four seconds covers Splash's three-second wait and the further second before it starts
        // MainActivity.
        App.idle(4000);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        // ProcessLifecycleOwner outlives the test: leave the process in the background.
        splash.pause().stop().destroy();
        App.idle(1000);
    }

    /** HttpHandler: the body of a GET, each line ending in a newline; null when nothing answers. */
    @Test
    public void makeServiceCallReturnsTheBodyOrNull() throws IOException {
        // Port 0 lets the system pick a free port, which is read back through getAddress. Binding
        // to loopback keeps the server off other interfaces.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The body has no final newline, but the expected result ends in one. This
                // confirms that makeServiceCall appends a newline after every line it reads.
                byte[] body = "first\nsecond".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/holidays";
            assertEquals("first\nsecond\n", new HttpHandler().makeServiceCall(url));
        } finally {
            // The server is stopped with no delay inside finally, so a failed assertion does not
            // leave it running.
            server.stop(0);
        }
        int port;
        // Binding a socket and closing it again yields a port with nothing listening. The next
        // call's connection therefore fails and must return null.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        assertNull(new HttpHandler().makeServiceCall("http://127.0.0.1:" + port + "/"));
    }

    /** ObjectSerializer: a list of notes comes back field for field; an empty string gives null. */
    @Test
    public void serializedNotesDeserializeToTheSameNotes() throws IOException {
        // The two notes include one with an empty detail and zero reminder time and color, so both
        // text and int fields are checked through the round trip.
        ArrayList<Note_Firebase_Model> notes = new ArrayList<>(Arrays.asList(
                new Note_Firebase_Model("Trip", "Chiang Mai", "13", "4", 2023, "15", "4", 2023, "1", 8, 30, -16776961),
                new Note_Firebase_Model("Exam", "", "1", "8", 2023, "1", "8", 2023, "0", 0, 0, 0)));
        List<?> back = (List<?>) ObjectSerializer.deserialize(ObjectSerializer.serialize(notes));
        assertEquals(2, back.size());
        for (int i = 0; i < 2; i++) {
            // The notes are compared through fields because the model does not override equals,
            // and reference equality would fail for any copy.
            assertEquals(fields(notes.get(i)), fields((Note_Firebase_Model) back.get(i)));
        }
        assertNull(ObjectSerializer.deserialize(""));
    }

    /** utility: last sync kept by key; "Not sync" for a key never set. */
    @Test
    public void lastSyncIsKeptByKey() {
        Context context = RuntimeEnvironment.getApplication();
        utility.setLastSync("calendar", "13-04-2023 08:30", context);
        assertEquals("13-04-2023 08:30", utility.getLastsync("calendar", context));
        // Robolectric gives each test fresh preferences, so "widget" has never been set here.
        assertEquals("Not sync", utility.getLastsync("widget", context));
    }

    /** Splash.getLocationAddress: "line, locality, country" of the first address, else its no-address text. */
    @Test
    @Config(shadows = FixedGeocoder.class)
    public void locationAddressNamesTheFirstAddress() {
        Context context = RuntimeEnvironment.getApplication();
        Address first = new Address(Locale.US);
        first.setAddressLine(0, "4 Rachadamnoen Road");
        first.setLocality("Bangkok");
        first.setCountryName("Thailand");
        // The second address is empty, so the expected text can only come from the first entry.
        FixedGeocoder.addresses = Arrays.asList(first, new Address(Locale.US));
        assertEquals("4 Rachadamnoen Road, Bangkok, Thailand", Splash.getLocationAddress(context, 13.75, 100.5));
        // An empty list is the no-address case. Only the prefix is checked, so the rest of that
        // message is free to change.
        FixedGeocoder.addresses = Collections.emptyList();
        assertTrue(Splash.getLocationAddress(context, 13.75, 100.5).startsWith("No address found"));
    }

    /** Widget.createExplicitFromImplicitIntent: explicit only when exactly one service answers. */
    @Test
    public void implicitServiceIntentBecomesExplicitOnlyForOneService() {
        Context context = RuntimeEnvironment.getApplication();
        Intent implicit = new Intent("com.qualenex.thailandholiday.UPDATE");
        // No service is registered yet, so nothing answers the action and the result is null.
        assertNull(Widget.createExplicitFromImplicitIntent(context, implicit));
        ComponentName one = new ComponentName(context, "com.qualenex.thailandholiday.One");
        ComponentName two = new ComponentName(context, "com.qualenex.thailandholiday.Two");
        addService(context.getPackageManager(), one, implicit.getAction());
        // With exactly one matching service, the returned intent names that service as its
        // component and keeps the action.
        Intent explicit = Widget.createExplicitFromImplicitIntent(context, implicit);
        assertEquals(one, explicit.getComponent());
        assertEquals(implicit.getAction(), explicit.getAction());
        // A second service for the same action gives two matches, and the result is null again.
        addService(context.getPackageManager(), two, implicit.getAction());
        assertNull(Widget.createExplicitFromImplicitIntent(context, implicit));
    }

    /**
     * Registers the service together with an intent filter for the action, so PackageManager
     * queries for that action find it.
     */
    private static void addService(PackageManager pm, ComponentName service, String action) {
        shadowOf(pm).addServiceIfNotPresent(service);
        shadowOf(pm).addIntentFilterForService(service, new IntentFilter(action));
    }

    /**
     * Lists every field in a fixed order, so two notes compare as lists, field by field.
     */
    private static List<Object> fields(Note_Firebase_Model n) {
        return Arrays.<Object>asList(n.title, n.detail, n.date, n.month, n.year, n.todate, n.tomonth, n.toyear,
                n.reminder, n.hour, n.min, n.color);
    }

    /** A Geocoder that answers every location with the test's addresses. */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        /**
         * The list is static so the test can set it before the shadow instance exists, and every
         * getFromLocation call returns it unchanged.
         */
        static List<Address> addresses = Collections.emptyList();

        /**
         * Only getFromLocation is replaced, and the coordinates and maxResults are ignored.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }
}

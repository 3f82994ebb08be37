/*
 * Exercises the two home-screen widget providers through ShadowAppWidgetManager. Creating a widget
 * runs the provider's update, and its RemoteViews are read back as ordinary views whose texts,
 * drawables and click targets are asserted. Test data enters through the note helper, a raw insert
 * into the calendar database, SharedPreferences, or a Firebase reference. The private helpers at
 * the bottom build the expected strings and read cells, triangles and drawable resource ids.
 * Sign-out runs after every test, so a signed-in user never carries over.
 */
package com.qualenex.thailandholiday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;
import com.qualenex.thailandholiday.activity.MainActivity;
import com.qualenex.thailandholiday.activity.Search_City;
import com.qualenex.thailandholiday.activity.Widget;
import com.qualenex.thailandholiday.adapter.DataHelper_Note;
import com.qualenex.thailandholiday.classes.Note_Firebase_Model;
import com.qualenex.thailandholiday.widget.MonthWidgetService;
import com.qualenex.thailandholiday.widget.NewAppWidget;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.GregorianCalendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * JUnit builds a new instance for each test, so these fields always belong to that test's
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));

    /**
     * Runs after every test, passing or failing, so the user signed in by the Firebase test cannot
     * reach later tests.
     */
    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /** Today's widget: date, English weekday, today's event, sun times at the default place, today's note; a tap opens MainActivity. */
    @Test
    public void todayWidgetShowsTodayAndATapOpensTheCalendar() {
        // Must come first: opening with OPEN_READWRITE and no CREATE_IF_NECESSARY flag fails if
        // the calendar database file does not yet exist.
        MainActivity main = App.launch();
        LocalDate today = LocalDate.now();
        SQLiteDatabase calendar = SQLiteDatabase.openDatabase(main.getDatabasePath("calendar").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // The row is keyed by separate day, month and year columns; getMonthValue is 1-based, so
        // March is stored as 3.
        calendar.execSQL("INSERT INTO calendar_data (n_date, n_month, n_year, n_event) VALUES (?, ?, ?, ?)",
                new Object[]{today.getDayOfMonth(), today.getMonthValue(), today.getYear(), "Widget Day"});
        calendar.close();
        addNote(today, today, "Dentist");

        // createWidget runs the provider's update before the view is returned, so everything below
        // reads the first rendering.
        View w = widget(Widget.class, R.layout.widget);
        // The pattern zero-pads day and month, so day 5 of month 3 reads 05-03 followed by the
        // four-digit year.
        assertEquals(today.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), text(w, R.id.txtdate));
        assertEquals(today.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH), text(w, R.id.txteng));
        assertEquals("Widget Day", text(w, R.id.event));
        // With no saved location, the widget is expected to use these coordinates.
        assertSunTimes(w, 23.242, 69.6669);
        assertEquals("Dentist", text(w, R.id.Note));
        // addNote always stores the title plus " details" as the detail text.
        assertEquals("Dentist details", text(w, R.id.detail));

        // The click fires the pending intent set on l1; getNextStartedActivity pops the oldest
        // recorded start.
        w.findViewById(R.id.l1).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Today's widget: sun times follow the saved location; a day with no calendar row and no note shows no event and "Note not found". */
    @Test
    public void todayWidgetUsesTheSavedLocationAndShowsNoteNotFound() {
        App.launch();
        // commit writes synchronously, so both values are stored before the widget is created. The
        // doubles go in as their raw long bit patterns under the keys the widget reads.
        app.getSharedPreferences("MyPrefsLoc", 0).edit()
                .putLong("latitude", Double.doubleToRawLongBits(13.7563))
                .putLong("longtitude", Double.doubleToRawLongBits(100.5018)).commit();

        View w = widget(Widget.class, R.layout.widget);
        assertSunTimes(w, 13.7563, 100.5018);
        // No calendar row and no note for today leave the event and detail texts empty.
        assertEquals("", text(w, R.id.event));
        assertEquals("Note not found", text(w, R.id.Note));
        assertEquals("", text(w, R.id.detail));
    }

    /** Today's widget: on a time tick UpdateTimeService rebuilds it with today's content, a note added since included. */
    @Test
    public void timeTickRebuildsTheTodayWidgetWithTodaysContent() {
        App.launch();
        // Makes each update inflate a fresh view, so getViewFor shows only what the latest
        // RemoteViews set.
        home.setAlwaysRecreateViewsDuringUpdate(true);
        int id = home.createWidget(Widget.class, R.layout.widget);
        // The note is added after the widget exists, so it can appear only if the tick rebuilds
        // the widget.
        addNote(LocalDate.now(), LocalDate.now(), "Dentist");
        // The service is built before the tick is sent, because it is the part expected to react
        // to ACTION_TIME_TICK.
        Robolectric.buildService(Widget.UpdateTimeService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        App.idle(0);
        // getViewFor is called again after the tick, since views are recreated on each update.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), text(home.getViewFor(id), R.id.txtdate));
        assertEquals("Dentist", text(home.getViewFor(id), R.id.Note));
    }

    /** Today's widget, added before the app has ever been opened, copies the databases and shows today. */
    @Test
    public void todayWidgetAddedBeforeTheAppIsOpenedShowsToday() {
        // No App.launch here, so the widget's update runs on an app whose databases have never
        // been set up.
        View w = widget(Widget.class, R.layout.widget);
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), text(w, R.id.txtdate));
        assertEquals("Note not found", text(w, R.id.Note));
    }

    /** Today's widget: the framework's ENABLED broadcast (first widget) starts UpdateTimeService, DISABLED (last removed) stops it. */
    @Test
    public void firstTodayWidgetStartsTheTimeServiceAndTheLastStopsIt() {
        ComponentName provider = new ComponentName(app, Widget.class);
        // setComponent addresses only the Widget provider's receiver.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(provider));
        App.idle(0);
        // getNextStartedService pops the oldest recorded service start; the stop is checked the
        // same way, with getNextStoppedService.
        assertEquals(Widget.UpdateTimeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setComponent(provider));
        App.idle(0);
        assertEquals(Widget.UpdateTimeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** Today's widget, signed in: a Firebase note running from today to tomorrow is shown, not overwritten by "Note not found". */
    @Test
    public void signedInNoteRunningPastTodayShowsOnTheTodayWidget() {
        App.launch();
        // The user id must match the child key written on the next line, or the widget would look
        // under another user.
        FirebaseAuth.getInstance().signInForTest("today-widget-user");
        LocalDate today = LocalDate.now(), tomorrow = today.plusDays(1);
        // push adds a child with a generated key under users/<id>. Day and month go in as
        // two-digit strings, for example dd(7) gives "07".
        FirebaseDatabase.getInstance().getReference().child("users").child("today-widget-user").push().setValue(
                new Note_Firebase_Model("Trip", "Chiang Mai", dd(today.getDayOfMonth()), dd(today.getMonthValue()), today.getYear(),
                        dd(tomorrow.getDayOfMonth()), dd(tomorrow.getMonthValue()), tomorrow.getYear(), "false", 9, 0, pink()));

        View w = widget(Widget.class, R.layout.widget);
        // The note assertions are made only after App.idle returns.
        App.idle(0);
        assertEquals("Trip", text(w, R.id.Note));
        assertEquals("Chiang Mai", text(w, R.id.detail));
    }

    /** Month widget: this month's header and grid (blank padding, day numbers, today marked, note triangles); both arrows open MainActivity. */
    @Test
    public void monthWidgetShowsThisMonthAndItsArrowsOpenTheCalendar() {
        App.launch();
        LocalDate today = LocalDate.now(), first = today.withDayOfMonth(1);
        // The note spans the month's first and second days, so exactly those two cells should
        // carry a triangle.
        addNote(first, first.plusDays(1), "Holiday");
        home.setAlwaysRecreateViewsDuringUpdate(true);

        View w = widget(NewAppWidget.class, R.layout.new_app_widget);
        // Full English month name, a hyphen, then the four-digit year, independent of the device
        // locale.
        assertEquals(first.format(DateTimeFormatter.ofPattern("MMMM-yyyy", Locale.ENGLISH)), text(w, R.id.month));
        GridView grid = w.findViewById(R.id.calendar_grid);
        // DayOfWeek runs Monday=1 to Sunday=7; the modulo maps Sunday to 0, so the grid starts on
        // Sunday. A month starting on Tuesday gets 2 blank cells; one starting on Sunday gets
        // none.
        int lead = first.getDayOfWeek().getValue() % 7;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // With lead 2, cells 0 and 1 are blank and cell 2 is day 1. Cells past lengthOfMonth
            // are blank too.
            int day = i - lead + 1;
            assertEquals(day >= 1 && day <= first.lengthOfMonth() ? dd(day) : "", text(cell(grid, i), R.id.date));
        }
        // The cell for today is lead + today - 1, so with lead 2, day 10 is cell 11.
        View todayCell = cell(grid, lead + today.getDayOfMonth() - 1);
        assertEquals(R.drawable.cur_grid_widget_size, resId(todayCell.getBackground()));
        // Checks a day that is not today for a null background: the 2nd when today is the 1st,
        // otherwise the 1st.
        assertNull(cell(grid, lead + (today.getDayOfMonth() == 1 ? 1 : 0)).getBackground());
        assertEquals(R.drawable.note_tringle_pink, triangle(cell(grid, lead)));
        assertEquals(R.drawable.note_tringle_pink, triangle(cell(grid, lead + 1)));
        // 0 is what triangle returns when the note ImageView has no drawable.
        assertEquals(0, triangle(cell(grid, lead + 2)));

        // Both arrows are expected to open MainActivity rather than page the widget itself.
        for (int arrow : new int[]{R.id.previous, R.id.next}) {
            w.findViewById(arrow).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Month widget: MonthWidgetService's cells style each day's event through setFestWidget (August 2023, "today" the 2nd, given by the intent). */
    @Test
    public void monthGridCellsStyleEachDaysEvent() {
        // The service reads the day it treats as today from these zero-padded string extras
        // instead of the clock, so the test always lands in the same month.
        Intent intent = new Intent(app, MonthWidgetService.class)
                .putExtra("date", "02").putExtra("month", "08").putExtra("year", "2023");
        // The factory is taken straight from onGetViewFactory with the same intent, without
        // binding, and its onCreate is then called by hand as the framework would.
        RemoteViewsService.RemoteViewsFactory grid = Robolectric.buildService(MonthWidgetService.class, intent)
                .create().get().onGetViewFactory(intent);
        grid.onCreate();
        // 1 August 2023 is a Tuesday, so two blank cells come first.
        View asahna = cell(grid, 2), lent = cell(grid, 3), sunday = cell(grid, 7), queenMother = cell(grid, 13);
        assertEquals(R.drawable.punam, resId(asahna.findViewById(R.id.tithi).getBackground()));
        // The event shows only through the tithi background; its text stays empty.
        assertEquals("", text(asahna, R.id.tithi));
        assertEquals(R.drawable.punam, resId(lent.findViewById(R.id.tithi).getBackground()));
        // Day 2 is the intent's today, so it gets the current-day background and white date text
        // over its event styling.
        assertEquals(R.drawable.cur_grid_widget_size, resId(lent.getBackground()));
        assertEquals(app.getColor(R.color.white), ((TextView) lent.findViewById(R.id.date)).getCurrentTextColor());
        assertEquals(R.drawable.amas, resId(queenMother.findViewById(R.id.tithi).getBackground()));
        // Day 12 falls on a Saturday, hence the sat colour; day 6 is a Sunday with no event, so it
        // gets the sun colour and no tithi background.
        assertEquals(app.getColor(R.color.sat), ((TextView) queenMother.findViewById(R.id.date)).getCurrentTextColor());
        assertEquals(app.getColor(R.color.sun), ((TextView) sunday.findViewById(R.id.date)).getCurrentTextColor());
        assertNull(sunday.findViewById(R.id.tithi).getBackground());
    }

    /** Month widget: the "update" broadcast sent after a note is deleted redraws the grid without the note's triangle. */
    @Test
    public void updateBroadcastAfterANoteIsDeletedRefreshesTheMonthGrid() {
        MainActivity main = App.launch();
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        addNote(first, first, "Holiday");
        home.setAlwaysRecreateViewsDuringUpdate(true);
        int id = home.createWidget(NewAppWidget.class, R.layout.new_app_widget);
        // The index of the 1st, the note's only day, is the lead count from the same Sunday-first
        // rule.
        int cell = first.getDayOfWeek().getValue() % 7;
        assertEquals(R.drawable.note_tringle_pink, triangle(cell(grid(id), cell)));

        // Removes the note through the helper, after which the broadcast has to redraw the grid.
        new DataHelper_Note(main).delNote();
        app.sendBroadcast(new Intent(app, NewAppWidget.class).setAction(NewAppWidget.ACTION_UPDATE));
        App.idle(0);
        // The grid is fetched again from the recreated view; an empty triangle proves the redraw
        // read the database afresh.
        assertEquals(0, triangle(cell(grid(id), cell)));
    }

    /** Month widget: after the "update" broadcast the header still names this month and both arrows still open MainActivity. */
    @Test
    public void updateBroadcastKeepsTheMonthHeaderAndArrows() {
        // No App.launch here either: the update broadcast must still rebuild the header and arrows
        // on a fresh app.
        home.setAlwaysRecreateViewsDuringUpdate(true);
        int id = home.createWidget(NewAppWidget.class, R.layout.new_app_widget);
        app.sendBroadcast(new Intent(app, NewAppWidget.class).setAction(NewAppWidget.ACTION_UPDATE));
        App.idle(0);
        View w = home.getViewFor(id);
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("MMMM-yyyy", Locale.ENGLISH)), text(w, R.id.month));
        for (int arrow : new int[]{R.id.previous, R.id.next}) {
            w.findViewById(arrow).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * createWidget returns the new widget id, which getViewFor maps to its current inflated view.
     */
    private View widget(Class<? extends AppWidgetProvider> provider, int layout) {
        return home.getViewFor(home.createWidget(provider, layout));
    }

    private GridView grid(int widgetId) {
        return home.getViewFor(widgetId).findViewById(R.id.calendar_grid);
    }

    /**
     * The note runs from 9:30, with "false" passed as stored, the title, the title plus " details"
     * as detail, and pink as colour.
     */
    private void addNote(LocalDate from, LocalDate to, String title) {
        new DataHelper_Note(app).setNote(dd(from.getDayOfMonth()), dd(from.getMonthValue()), from.getYear(),
                dd(to.getDayOfMonth()), dd(to.getMonthValue()), to.getYear(), 9, 30, "false", title, title + " details", pink());
    }

    private int pink() {
        return app.getColor(R.color.pink);
    }

    private void assertSunTimes(View w, double latitude, double longitude) {
        // Expected times come from the same calculator library and Search_City.timezone, so only
        // the widget's wiring and formatting are checked.
        SunriseSunsetCalculator sun = new SunriseSunsetCalculator(new Location(latitude, longitude), Search_City.timezone);
        LocalDate today = LocalDate.now();
        // GregorianCalendar months are 0-based, hence the minus one.
        GregorianCalendar day = new GregorianCalendar(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
        assertEquals(clock(sun.getOfficialSunriseForDate(day)), text(w, R.id.sunrise));
        assertEquals(clock(sun.getOfficialSunsetForDate(day)), text(w, R.id.sunset));
    }

    /**
     * The calculator returns 24-hour "H:mm" text; for example "6:05" becomes "06:05 AM" in an
     * English default locale.
     */
    private static String clock(String hourMinute) {
        return LocalTime.parse(hourMinute, DateTimeFormatter.ofPattern("H:mm")).format(DateTimeFormatter.ofPattern("hh:mm a", Locale.getDefault()));
    }

    private static View cell(GridView grid, int position) {
        // A null convertView makes the adapter inflate a fresh cell on each call.
        return grid.getAdapter().getView(position, null, grid);
    }

    private View cell(RemoteViewsService.RemoteViewsFactory grid, int position) {
        // The RemoteViews are inflated against an empty FrameLayout parent to yield a real view.
        return grid.getViewAt(position).apply(app, new FrameLayout(app));
    }

    private static int triangle(View cell) {
        return resId(((ImageView) cell.findViewById(R.id.note)).getDrawable());
    }

    private static int resId(Drawable drawable) {
        // getCreatedFromResId reports the resource a drawable was loaded from; a missing drawable
        // maps to 0.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String dd(int value) {
        return String.format("%02d", value);
    }
}

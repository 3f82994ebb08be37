/*
 * Drives MainActivity under Robolectric and checks the month pager from the user's side. Each page
 * is found by its position tag, and its 42-cell grid shows leading blanks, then the days,
 * colouring holiday cells and listing them below. Tapping or long-pressing a cell opens the day
 * popup or the "Add Note" offer. The helpers swipeTo, page and tap wrap the pager and grid so each
 * test reads as user steps, with idling so queued work runs before assertions. Sun times are
 * checked against a separate SunriseSunsetCalculator result to the minute, and the @After hook
 * clears the seeded Firebase node and signs out.
 */
package com.qualenex.thailandholiday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;
import com.qualenex.thailandholiday.activity.MainActivity;
import com.qualenex.thailandholiday.activity.Month_Note;
import com.qualenex.thailandholiday.activity.Note;
import com.qualenex.thailandholiday.activity.Search_City;
import com.qualenex.thailandholiday.classes.Note_Firebase_Model;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The Robolectric runner supplies working Android framework classes, so activities, views and
 * dialogs can be built and clicked in a plain JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /** Thai day names, Sunday first. */
    private static final String[] THAI_DAYS = {"วันอาทิตย์", "วันจันทร์", "วันอังคาร", "วันพุธ",
            "วันพฤหัสบดี", "วันศุกร์", "วันเสาร์"};

    /** Job: the first page shows November 2022 and its holidays; swiping shows December 2022. */
    @Test
    public void firstPageShowsNovemberAndSwipingShowsDecember() {
        MainActivity main = App.launch();
        ViewPager pager = main.findViewById(R.id.pager);
        View nov = page(pager, 0);
        // Page 0's header combines the day of month from the real clock with November 2022, so the
        // expected text must be built at run time; on the 7th it is "07-11-2022".
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        assertEquals(String.format("%02d-11-2022", today), text(nov, R.id.detail));
        // November has 30 days, so on the 31st the weekday label is expected to be empty; building
        // a LocalDate for day 31 would throw, hence the guard.
        assertEquals(today <= 30 ? thaiDay(LocalDate.of(2022, 11, today)) : "", text(nov, R.id.day));
        GridView grid = nov.findViewById(R.id.calendar_grid);
        assertEquals(42, grid.getChildCount());
        for (int i = 0; i < 42; i++) {
            View cell = grid.getChildAt(i);
            TextView day = cell.findViewById(R.id.num_events_per_day);
            // November 2022 starts on a Tuesday after two blank cells, so cell i holds day i-1.
            // Cell 31 holds the 30th, and cells 0, 1 and 32 to 41 are blank padding with no event
            // text.
            if (i < 2 || i >= 32) {
                assertEquals("", day.getText().toString());
                assertEquals("", text(cell, R.id.day_event));
                continue;
            }
            assertEquals(i - 1, Integer.parseInt(day.getText().toString()));
            // The column comes from i % 7: 0 is the Sunday column and 6 the Saturday one. For
            // example, cell 7 holds the 6th, a Sunday, and expects the sun colour.
            int colour = i % 7 == 0 ? R.color.sun : i % 7 == 6 ? R.color.sat : R.color.black;
            assertEquals("day " + (i - 1), main.getColor(colour), day.getCurrentTextColor());
            // November has no holidays, so no cell carries a background and the month's holiday
            // list below the grid is empty.
            assertNull(cell.getBackground());
        }
        assertEquals(0, ((RecyclerView) nov.findViewById(R.id.month_festival)).getAdapter().getItemCount());

        swipeTo(pager, 1);
        View dec = page(pager, 1);
        GridView decGrid = dec.findViewById(R.id.calendar_grid);
        // December 2022 starts on a Thursday after four blanks, so cell i holds day i-3: cell 8 is
        // the 5th and cell 13 is the 10th.
        View birthday = decGrid.getChildAt(8);
        assertEquals("05", text(birthday, R.id.num_events_per_day));
        assertEquals("King Bhumibol's Birthday", text(birthday, R.id.day_event));
        // A holiday cell gets the red drawable as its own background and switches its texts to
        // white.
        assertEquals(R.drawable.red, resourceOf(birthday.getBackground()));
        assertEquals(main.getColor(R.color.white), ((TextView) birthday.findViewById(R.id.day_event)).getCurrentTextColor());
        View constitution = decGrid.getChildAt(13);
        assertEquals("Constitution Day", text(constitution, R.id.day_event));
        assertEquals(main.getColor(R.color.white), ((TextView) constitution.findViewById(R.id.num_events_per_day)).getCurrentTextColor());
        RecyclerView holidays = dec.findViewById(R.id.month_festival);
        // The holiday list holds three rows in date order: the 5th first and New Year's Eve last.
        assertEquals(3, holidays.getChildCount());
        View first = holidays.getChildAt(0);
        assertEquals("05-12-2022", text(first, R.id.date));
        assertEquals("วันจันทร์", text(first, R.id.day));
        assertEquals("King Bhumibol's Birthday", text(first, R.id.event));
        assertEquals("New Year's Eve", text(holidays.getChildAt(2), R.id.event));

        // Position 7 is the seventh month after November 2022. June 2023 starts on a Thursday, so
        // cell 6 holds the 3rd, a Saturday with two events joined by "; ".
        swipeTo(pager, 7);
        View visakha = ((GridView) page(pager, 7).findViewById(R.id.calendar_grid)).getChildAt(6);
        TextView event = visakha.findViewById(R.id.day_event);
        assertEquals("Visakha Bucha Day; Queen Suthida's Birthday", event.getText().toString());
        // This holiday puts its drawable on the event text rather than the cell, and the text
        // keeps the Saturday colour, so the cell background stays null.
        assertEquals(R.drawable.buddha, resourceOf(event.getBackground()));
        assertEquals(main.getColor(R.color.sat), event.getCurrentTextColor());
        assertNull(visakha.getBackground());
    }

    /** Job: tapping a day opens the popup with its data, sun times and the note covering it. */
    @Test
    public void tappingADayOpensItsPopup() throws Exception {
        MainActivity main = App.launch();
        ViewPager pager = main.findViewById(R.id.pager);
        swipeTo(pager, 7);
        // This local note spans the 2nd to the 4th of month 06, 2023, so a tap on the 3rd must
        // find it by range rather than by exact date.
        MainActivity.dbn.setNote("02", "06", 2023, "04", "06", 2023, 9, 0, "false", "Trip", "Beach", 0);
        GridView grid = page(pager, 7).findViewById(R.id.calendar_grid);

        Dialog popup = tap(grid, 6);
        assertEquals("03-06-2023", text(popup, R.id.txtdate));
        assertEquals("วันเสาร์", text(popup, R.id.txtday));
        assertEquals("ฤดูฝน", text(popup, R.id.daksin));
        assertEquals("Visakha Bucha Day; Queen Suthida's Birthday", text(popup, R.id.event));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.Linear_event).getVisibility());
        assertEquals("Trip", text(popup, R.id.Note));
        assertEquals("Beach", text(popup, R.id.detail));
        // No location has been saved yet, so the popup's sun times are expected for these default
        // coordinates.
        assertSunTimes(popup, 13.7248936, 100.4930261, 3);
        // Tapping a day also writes its date and weekday into the page header.
        assertEquals("03-06-2023", text(page(pager, 7), R.id.detail));
        assertEquals("วันเสาร์", text(page(pager, 7), R.id.day));

        // The location is stored as raw long bits of doubles under the exact keys the popup reads.
        // Committing before the next tap makes that tap compute sun times for these coordinates.
        main.getSharedPreferences("MyPrefsLoc", Context.MODE_PRIVATE).edit()
                .putLong("latitude", Double.doubleToRawLongBits(18.7883))
                .putLong("longtitude", Double.doubleToRawLongBits(98.9853)).commit();
        // Cell 8 holds the 5th, outside the note's 2nd-to-4th range and with no holiday, so the
        // event row is hidden and the note falls back to "No notes".
        popup = tap(grid, 8);
        assertEquals("05-06-2023", text(popup, R.id.txtdate));
        assertEquals(View.GONE, popup.findViewById(R.id.Linear_event).getVisibility());
        assertEquals("No notes", text(popup, R.id.Note));
        assertSunTimes(popup, 18.7883, 98.9853, 5);
    }

    /** Job: a long press offers "Add Note", and the popup's add button, both opening Note on that date. */
    @Test
    public void longPressAndPopupAddButtonOpenNoteOnThatDate() {
        MainActivity main = App.launch();
        GridView grid = page(main.findViewById(R.id.pager), 0).findViewById(R.id.calendar_grid);

        // Cell 5 on the November page holds the 4th.
        grid.getChildAt(5).performLongClick();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Add Note", offer.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the dialog button posted, so Note is started before
        // App.next looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("04-11-2022", text(App.next(main, Note.class).getWindow().getDecorView(), R.id.date));

        // The popup's add button must open Note on the same date as the long press did.
        tap(grid, 5).findViewById(R.id.add_but).performClick();
        assertEquals("04-11-2022", text(App.next(main, Note.class).getWindow().getDecorView(), R.id.date));
    }

    /** Rule: a long press writes its date into its own page's header, not into the page tapped before. */
    @Test
    public void longPressWritesItsDateIntoItsOwnPage() {
        MainActivity main = App.launch();
        ViewPager pager = main.findViewById(R.id.pager);
        // The tap on page 0 sets that page's header to the 4th. The later long press on page 1's
        // 5th must update page 1's header only.
        tap(page(pager, 0).findViewById(R.id.calendar_grid), 5).dismiss();
        swipeTo(pager, 1);
        ((GridView) page(pager, 1).findViewById(R.id.calendar_grid)).getChildAt(8).performLongClick();
        assertEquals("04-11-2022", text(page(pager, 0), R.id.detail));
        assertEquals("05-12-2022", text(page(pager, 1), R.id.detail));
    }

    /** Job: the page's edit icon opens Month_Note for that page's month, even after the next page is built. */
    @Test
    public void editIconOpensMonthNoteForThePagesMonth() {
        MainActivity main = App.launch();
        // The edit icon must carry the month and year of its own page as string extras.
        page(main.findViewById(R.id.pager), 0).findViewById(R.id.edit).performClick();
        Month_Note notes = App.next(main, Month_Note.class);
        assertEquals("11", notes.getIntent().getStringExtra("month"));
        assertEquals("2022", notes.getIntent().getStringExtra("year"));
    }

    /** Job: a padding cell from October 2022, outside the data, does not break the page. */
    @Test
    public void tappingAPaddingCellOutsideTheDataLeavesThePageWorking() {
        MainActivity main = App.launch();
        GridView grid = page(main.findViewById(R.id.pager), 0).findViewById(R.id.calendar_grid);
        // Cell 0 is an October padding cell with no data behind it: it must show the toast, open
        // no dialog, and leave later taps such as cell 2 (the 1st) working.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Sorry! Data Not Available", ShadowToast.getTextOfLatestToast());
        assertEquals("01-11-2022", text(tap(grid, 2), R.id.txtdate));
    }

    /** Rule: a signed-in user's popup reads the covering note from Firebase, not the local notes. */
    @Test
    public void signedInPopupShowsTheFirebaseNote() throws Exception {
        // The user is signed in and the note seeded under users/popup-user before launch, so the
        // activity reads notes from the database from the start.
        FirebaseAuth.getInstance().signInForTest("popup-user");
        FirebaseDatabase.getInstance().getReference().child("users").child("popup-user").push()
                .setValue(new Note_Firebase_Model("Trip", "Beach", "02", "06", 2023, "04", "06", 2023, "false", 9, 0, 0));
        MainActivity main = App.launch();
        ViewPager pager = main.findViewById(R.id.pager);
        swipeTo(pager, 7);
        GridView grid = page(pager, 7).findViewById(R.id.calendar_grid);

        Dialog popup = tap(grid, 6);
        // The popup fills its note from an asynchronous database read, so the looper is idled
        // before the note text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Trip", text(popup, R.id.Note));
        assertEquals("Beach", text(popup, R.id.detail));
        popup = tap(grid, 8);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No notes", text(popup, R.id.Note));
    }

    /**
     * Runs after every test, removing the seeded node and signing out so neither leaks into later
     * tests.
     */
    @After
    public void signOut() {
        FirebaseDatabase.getInstance().getReference().child("users").child("popup-user").removeValue();
        FirebaseAuth.getInstance().signOut();
    }

    private static void swipeTo(ViewPager pager, int position) {
        // The one-second idle gives the pager time to build and bind the new page and its
        // neighbours.
        pager.setCurrentItem(position);
        App.idle(1000);
    }

    private static View page(ViewPager pager, int position) {
        // Pages are tagged with their position, and only pages the pager currently holds can be
        // found; this is why tests swipe before calling page(pager, 7).
        return pager.findViewWithTag(position);
    }

    private static Dialog tap(GridView grid, int position) {
        // If the click opens no dialog, getLatestDialog returns whatever dialog was opened last,
        // or null.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Dialog is not a View, so a separate overload is needed to look up its text views.
     */
    private static String text(Dialog root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String thaiDay(LocalDate date) {
        // DayOfWeek numbers Monday 1 to Sunday 7, and % 7 maps Sunday to 0 to match the
        // Sunday-first array; Saturday, 6, stays at index 6.
        return THAI_DAYS[date.getDayOfWeek().getValue() % 7];
    }

    private static int resourceOf(Drawable drawable) {
        // A missing drawable maps to 0 rather than throwing, so the comparison with a resource id
        // fails with a readable message.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    private static void assertSunTimes(Dialog popup, double latitude, double longitude, int day) throws Exception {
        // The expected times come from the calculator using the same timezone the app keeps in
        // Search_City.timezone.
        SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(new Location(latitude, longitude), Search_City.timezone);
        Calendar date = new GregorianCalendar(2023, Calendar.JUNE, day);
        // The calculator gives 24-hour "H:mm" text and the popup shows 12-hour "hh:mm aa" text.
        // Both are parsed onto the same base day and compared as whole minutes.
        assertEquals(minutes(calculator.getOfficialSunriseForDate(date), "H:mm"), minutes(text(popup, R.id.sunrise), "hh:mm aa"));
        assertEquals(minutes(calculator.getOfficialSunsetForDate(date), "H:mm"), minutes(text(popup, R.id.sunset), "hh:mm aa"));
    }

    private static long minutes(String time, String pattern) throws Exception {
        // Neither pattern has a date part, so both parse onto the same base day in the default
        // zone, and dividing milliseconds by 60000 yields comparable minute counts.
        return new SimpleDateFormat(pattern).parse(time).getTime() / 60000;
    }
}

/*
 * Drives the notes screens inside Robolectric by clicking their views and dialogs, then checks
 * both what they show and what the note database behind MainActivity.dbn holds. Each test launches
 * MainActivity afresh and writes rows either through the screens or directly with seed, then reads
 * them back with newest and stored. Calendar checks go through page, grid and cell, which find a
 * day on the first pager page and read the drawable behind its note mark. Lists are read through
 * row and column, which see only the RecyclerView rows currently attached. Most steps are followed
 * by App.idle before the next lookup.
 */
package com.qualenex.thailandholiday;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qualenex.thailandholiday.activity.All_Note;
import com.qualenex.thailandholiday.activity.Edit_Note;
import com.qualenex.thailandholiday.activity.MainActivity;
import com.qualenex.thailandholiday.activity.Month_Note;
import com.qualenex.thailandholiday.activity.Note;
import com.qualenex.thailandholiday.adapter.ColorPicker_Adapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

/** Notes of a user who is not signed in. Grid cells are days of November 2022, the first page. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * The current year, so notes seeded in YEAR + 1 count as upcoming and those in YEAR - 1 as
     * past, whatever day the tests run.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * The colour stored for picker position 5, the position whose day mark is note_tringle_saff.
     */
    private static final int ORANGE = Color.parseColor("#FF5722");
    /**
     * The activity launched before each test; page, allNotes and monthNotes all start from it.
     */
    private MainActivity main;

    @Before
    public void launch() {
        main = App.launch();
        // All_Note.dba is set once per JVM from the first test's MainActivity.dbn; without this a
        // later test's All_Note deletes rows of an earlier test's database.
        All_Note.dba = MainActivity.dbn;
    }

    /** Create from the calendar: long press, "Add Note", save; every covered cell gets the triangle. */
    @Test
    public void createFromCalendarStoresNoteAndMarksCoveredDays() {
        // Day 10 is the long-pressed cell, and the Note screen opens with that day as its start
        // date.
        Note note = addFromCalendar(10);
        assertEquals("10-11-2022", text(note, R.id.date));
        type(note, "Trip", "Pack");
        pickDate(note, R.id.todate, 2022, 10, 12);
        note.findViewById(R.id.time).performClick();
        TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
        clock.updateTime(14, 5);
        press(clock);
        pickColour(note, 5);
        note.findViewById(R.id.save).performClick();

        assertTrue(note.isFinishing());
        // Columns after the id are title, detail, start day, month and year, end day, month and
        // year, hour, minute, reminder flag and colour. The picker's month 10 is November, stored
        // as "11", and hour 14 with minute 5 are stored as "14" and "5".
        assertEquals(asList("Trip", "Pack", "10", "11", "2022", "12", "11", "2022", "14", "5", "false", "" + ORANGE),
                newest());
        for (int day = 9; day <= 13; day++) {
            // The note covers 10 to 12 November, so the neighbouring days 9 and 13 must have no
            // mark, while 10, 11 and 12 carry the orange triangle.
            assertEquals("day " + day, day == 9 || day == 13 ? null : "note_tringle_saff", triangle(day));
        }
    }

    /** Create from the add buttons: the save reopens All_Note or Month_Note, listing the note. */
    @Test
    public void createFromAddButtonsReturnsToThatList() {
        All_Note all = allNotes();
        all.findViewById(R.id.edit_but).performClick();
        Note note = App.next(all, Note.class);
        type(note, "Exam", "Room 4");
        // Month 0 of next year is January, so the note is upcoming and appears in All_Note.
        pickDate(note, R.id.date, YEAR + 1, 0, 20);
        note.findViewById(R.id.save).performClick();
        assertEquals(asList("Exam"), titles(open(note, All_Note.class)));

        Month_Note month = monthNotes();
        month.findViewById(R.id.edit_but).performClick();
        note = App.next(month, Note.class);
        type(note, "Fair", "Gate 2");
        pickDate(note, R.id.date, 2022, 10, 15);
        note.findViewById(R.id.save).performClick();
        Month_Note back = open(note, Month_Note.class);
        // Month_Note is reopened with the saved note's month and year as string extras, here "11"
        // and "2022".
        assertEquals("11-2022", back.getIntent().getStringExtra("month") + "-" + back.getIntent().getStringExtra("year"));
        assertEquals(asList("Fair"), titles(back));
    }

    /** Create and Edit: an empty title shows the warning and stores nothing. */
    @Test
    public void emptyTitleShowsWarningAndStoresNothing() {
        // Nothing is typed, so the title is still empty when save is clicked.
        addFromCalendar(3).findViewById(R.id.save).performClick();
        assertEquals("Enter title", ShadowToast.getTextOfLatestToast());
        assertEquals(0, MainActivity.dbn.getNote().getCount());

        // Seeded directly so Edit_Note has a row to open; its detail is "Keep detail".
        seed("Keep", "05", "11", 2022);
        Edit_Note edit = openEdit(allNotes());
        type(edit, "", "Changed");
        edit.findViewById(R.id.edit).performClick();
        // Edit_Note's warning differs from Note's by the trailing " !".
        assertEquals("Enter title !", ShadowToast.getTextOfLatestToast());
        // Column 1 is the detail, which must still hold the seeded text rather than "Changed".
        assertEquals("Keep detail", newest().get(1));
    }

    /** All notes: "empty" with none; else upcoming notes first by date, then past ones in grey. */
    @Test
    public void allNoteListsUpcomingFirstAndPastInGrey() {
        assertEquals(View.VISIBLE, allNotes().findViewById(R.id.emptyMsg).getVisibility());

        seed("Past", "15", "06", YEAR - 1);
        seed("Later", "20", "12", YEAR + 1);
        seed("Soon", "10", "01", YEAR + 1);
        All_Note all = allNotes();
        // Upcoming notes sorted by date put January before December of next year, and the past
        // note comes last.
        assertEquals(asList("Soon", "Later", "Past"), titles(all));
        int grey = main.getResources().getColor(R.color.Grey_Light);
        for (int i = 0; i < 3; i++) {
            TextView title = row(all, i).findViewById(R.id.title);
            // Only row 2, the past note, uses the light grey title colour.
            assertEquals("row " + i, i == 2, title.getCurrentTextColor() == grey);
        }
        assertEquals(View.GONE, all.findViewById(R.id.emptyMsg).getVisibility());
    }

    /** Month notes: the calendar page's edit icon lists the notes of that month and year only. */
    @Test
    public void monthNoteListsTheNotesOfItsMonthAndYear() {
        seed("A", "05", "11", 2022);
        seed("December", "05", "12", 2022);
        seed("Next year", "05", "11", 2023);
        seed("B", "30", "11", 2022);
        // Compared as sets because the order of the two November 2022 notes is not under test; the
        // December and next-year notes must be left out.
        assertEquals(new HashSet<>(asList("A", "B")), new HashSet<>(titles(monthNotes())));
    }

    /** Date format: each of the five formats changes every row, rows still open, the choice is kept. */
    @Test
    public void dateFormatChangesEveryRowAndIsKept() {
        seed("Up", "05", "03", YEAR + 1);
        seed("Old", "21", "11", 2022);
        All_Note all = allNotes();
        String y = "" + (YEAR + 1);
        String[][] shown = {{"05-03-" + y, "21-11-2022"}, {"05-Mar-" + y, "21-Nov-2022"},
                {"05-March-" + y, "21-November-2022"}, {"03-05-" + y, "11-21-2022"}, {y + "-03-05", "2022-11-21"}};
        for (int format = 0; format < 5; format++) {
            chooseFormat(all, format);
            assertEquals(asList(shown[format]), column(all, R.id.date));
        }
        // Row 0 must still open Edit_Note on its own note after the reformatting.
        assertEquals("Up", text(openEdit(all), R.id.title));
        // A freshly opened All_Note uses the last choice, format 4.
        assertEquals(asList(shown[4]), column(allNotes(), R.id.date));
        Month_Note month = monthNotes();
        // Month_Note starts in the same stored format and lists only the November 2022 note.
        assertEquals(asList("2022-11-21"), column(month, R.id.date));
        chooseFormat(month, 1);
        assertEquals(asList("21-Nov-2022"), column(month, R.id.date));
    }

    /** Colour: each of the nine picked colours shows beside the picker, is stored, marks its day. */
    @Test
    public void eachPickedColourIsShownStoredAndMarksTheDay() {
        // Triangle drawable suffixes in picker position order, 0 to 8.
        String[] triangles = {"yellow", "purple", "sky", "green", "vio", "saff", "grey", "l_green", "pink"};
        for (int i = 0; i < 9; i++) {
            // Day i + 1 gives each colour its own cell, 1 to 9 November.
            Note note = addFromCalendar(i + 1);
            type(note, "C" + i, "");
            pickColour(note, i);
            // The adapter holds the colours in three rows of three; position i maps to row i / 3
            // and column i % 3, so position 5 is row 1, column 2.
            int colour = Color.parseColor("#" + ColorPicker_Adapter.colors[i / 3][i % 3]);
            assertEquals(colour, Note.selectedTextColor);
            assertEquals(colour, ((ColorDrawable) note.findViewById(R.id.view_color).getBackground()).getColor());
            note.findViewById(R.id.save).performClick();
            // Index 11 of newest is the colour column.
            assertEquals("" + colour, newest().get(11));
        }
        for (int i = 0; i < 9; i++) {
            assertEquals("note_tringle_" + triangles[i], triangle(i + 1));
        }
    }

    /** Edit: Edit_Note opens with the saved values and saves the changes over the same note. */
    @Test
    public void editNoteShowsSavedValuesAndSavesOverThem() {
        // Arguments are start day, month and year, end day, month and year, hour, minute, reminder
        // flag, title, detail and colour; the "true" flag shows as the checked switch.
        MainActivity.dbn.setNote("05", "11", 2022, "06", "11", 2022, 9, 30, "true", "Old", "Text", ORANGE);
        Edit_Note edit = openEdit(allNotes());
        // Hour 9 and minute 30 appear as "09:30 AM", and days and months zero-padded.
        assertEquals(asList("Old", "Text", "05-11-2022", "06-11-2022", "09:30 AM"), asList(text(edit, R.id.title),
                text(edit, R.id.detail), text(edit, R.id.date), text(edit, R.id.todate), text(edit, R.id.time)));
        assertTrue(((CompoundButton) edit.findViewById(R.id.simpleSwitch)).isChecked());
        assertEquals(ORANGE, ((ColorDrawable) edit.findViewById(R.id.view_color).getBackground()).getColor());

        type(edit, "New", "Text");
        ((CompoundButton) edit.findViewById(R.id.simpleSwitch)).setChecked(false);
        pickDate(edit, R.id.todate, 2022, 10, 8);
        // Position 0 stores #FFC107, checked below.
        pickColour(edit, 0);
        edit.findViewById(R.id.edit).performClick();

        assertEquals(1, MainActivity.dbn.getNote().getCount());
        // The end day chosen in the picker is stored unpadded as "8", while the untouched start
        // day keeps the seeded "05"; the count of 1 shows the edit replaced the note rather than
        // adding one.
        assertEquals(asList("New", "Text", "05", "11", "2022", "8", "11", "2022", "9", "30", "false",
                "" + Color.parseColor("#FFC107")), newest());
        assertEquals(asList("New"), titles(open(edit, All_Note.class)));
    }

    /** Edit: saving new dates and colour redraws the calendar page on screen with the new marks. */
    @Test
    public void editRedrawsTheCalendarPageOnScreen() {
        // The note first covers 8 and 9 November in green.
        Note note = addFromCalendar(8);
        type(note, "Trip", "");
        pickDate(note, R.id.todate, 2022, 10, 9);
        pickColour(note, 3);
        note.findViewById(R.id.save).performClick();
        assertEquals("note_tringle_green", triangle(8));

        Edit_Note edit = openEdit(allNotes());
        pickDate(edit, R.id.date, 2022, 10, 10);
        pickDate(edit, R.id.todate, 2022, 10, 11);
        pickColour(edit, 0);
        edit.findViewById(R.id.edit).performClick();
        // Days 8 and 9 lose their marks and the new range 10 to 11 gets the yellow triangle, read
        // from the page already on screen.
        assertEquals(asList(null, null, "note_tringle_yellow", "note_tringle_yellow"),
                asList(triangle(8), triangle(9), triangle(10), triangle(11)));
    }

    /**
     * Delete: a row's delete icon, once confirmed, removes that note in All_Note and Month_Note; a
     * note added after a delete still returns to its list.
     */
    @Test
    public void deleteIconRemovesThatNoteAfterConfirmation() {
        // Titles A, B and C land on 10, 11 and 12 November, so they list in that order.
        seedNovember("A", "B", "C");
        All_Note all = allNotes();
        row(all, 0).findViewById(R.id.del).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(asList("B", "C"), titles(all));
        // stored reads the database, so it proves the row was removed and not only hidden.
        assertEquals(asList("B", "C"), stored());
        // Adding after the delete checks that Note still returns to All_Note with the remaining
        // rows plus the new one.
        all.findViewById(R.id.edit_but).performClick();
        Note note = App.next(all, Note.class);
        type(note, "D", "");
        pickDate(note, R.id.date, 2022, 10, 13);
        note.findViewById(R.id.save).performClick();
        assertEquals(asList("B", "C", "D"), titles(open(note, All_Note.class)));

        Month_Note month = monthNotes();
        // Month_Note's order is taken as shown rather than assumed, and the expected list is built
        // by removing the deleted rows.
        List<String> left = titles(month);
        row(month, 1).findViewById(R.id.del).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog());
        // remove(int) drops the title at index 1, the row whose delete icon was clicked.
        left.remove(1);
        assertEquals(left, titles(month));
        assertEquals(left, stored());
    }

    /** Delete: a long press starts multi-select, taps add rows, and its delete removes them all. */
    @Test
    public void multiSelectDeleteRemovesEverySelectedNote() {
        seedNovember("A", "B", "C", "D", "E");
        All_Note all = allNotes();
        // The 700 ms hold makes the first touch a long press, which starts multi-select on row 0;
        // the short touch on row 2 adds it.
        touch(row(all, 0), 700);
        touch(row(all, 2), 0);
        deleteSelected(all);
        // A and C, rows 0 and 2, are gone.
        assertEquals(asList("B", "D", "E"), titles(all));
        assertEquals(asList("B", "D", "E"), stored());

        Month_Note month = monthNotes();
        List<String> left = titles(month);
        touch(row(month, 2), 700);
        touch(row(month, 0), 0);
        deleteSelected(month);
        // Index 2 is removed before index 0 so the first removal does not shift the second.
        left.remove(2);
        left.remove(0);
        assertEquals(left, titles(month));
        assertEquals(left, stored());
    }

    /** Multi-select closed without deleting leaves no row marked, in All_Note and Month_Note. */
    @Test
    public void closingMultiSelectUnmarksTheRows() {
        seedNovember("A", "B");
        for (int screen = 0; screen < 2; screen++) {
            // The first pass checks All_Note and the second Month_Note, both over the same two
            // notes.
            Activity list = screen == 0 ? allNotes() : monthNotes();
            touch(row(list, 0), 700);
            touch(row(list, 1), 0);
            // The action mode's close button uses an AppCompat id and sits in the window's decor
            // view, not in the activity layout.
            list.getWindow().getDecorView().findViewById(androidx.appcompat.R.id.action_mode_close_button).performClick();
            App.idle(100);
            for (int i = 0; i < 2; i++) {
                // An unmarked row has a transparent ColorDrawable foreground.
                assertEquals(Color.TRANSPARENT, ((ColorDrawable) row(list, i).getForeground()).getColor());
            }
        }
    }

    /** All notes scrolled down and back up: upcoming rows are not left grey by past ones. */
    @Test
    public void scrollingAllNoteKeepsUpcomingRowsOutOfGrey() {
        // Ten upcoming and ten past notes, enough rows for scrolling to reuse views between them.
        for (int day = 10; day < 20; day++) {
            seed("Up", "" + day, "01", YEAR + 1);
            seed("Old", "" + day, "01", YEAR - 1);
        }
        All_Note all = allNotes();
        for (int step = 0; step < 40; step++) {
            // Twenty steps of 300 px down, then twenty up, back to the top.
            all.list.scrollBy(0, step < 20 ? 300 : -300);
            App.idle(10);
        }
        int grey = main.getResources().getColor(R.color.Grey_Light);
        // Only attached rows are checked; each title must be grey exactly when it reads "Old".
        for (int i = 0; row(all, i) != null; i++) {
            TextView title = row(all, i).findViewById(R.id.title);
            assertEquals(title.getText().equals("Old"), title.getCurrentTextColor() == grey);
        }
    }

    /** Deleting the last note shows "empty" again, in All_Note and Month_Note. */
    @Test
    public void deletingTheLastNoteShowsEmpty() {
        // One note is seeded per pass; the first pass deletes its note, so the second starts again
        // from a single note.
        for (int screen = 0; screen < 2; screen++) {
            seedNovember("A");
            Activity list = screen == 0 ? allNotes() : monthNotes();
            row(list, 0).findViewById(R.id.del).performClick();
            press(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals(View.VISIBLE, list.findViewById(R.id.emptyMsg).getVisibility());
        }
    }

    /** The day popup shows the title and detail of the note covering the tapped day. */
    @Test
    public void dayPopupShowsTheNoteCoveringTheDate() {
        MainActivity.dbn.setNote("10", "11", 2022, "12", "11", 2022, 9, 30, "false", "Trip", "Pack", ORANGE);
        assertEquals(asList("Trip", "Pack"), popup(11));
        // Day 13 lies outside 10 to 12 November, so the popup shows "No notes" and an empty
        // detail.
        assertEquals(asList("No notes", ""), popup(13));
    }

    /**
     * Writes a one-day note straight to the database at 9:30, reminder off, in orange, with the
     * detail "<title> detail".
     */
    private static void seed(String title, String day, String month, int year) {
        MainActivity.dbn.setNote(day, month, year, day, month, year, 9, 30, "false", title, title + " detail", ORANGE);
    }

    /** Stores the notes on November 10, 11, ... 2022, in this order. */
    private static void seedNovember(String... titles) {
        for (int i = 0; i < titles.length; i++) {
            // Day strings are "1" plus the index, "10" to "19", which holds for up to ten titles.
            seed(titles[i], "1" + i, "11", 2022);
        }
    }

    /** The newest stored note, every column after n_id. */
    private static List<String> newest() {
        // Values are read where getNote leaves the cursor, with no move first.
        Cursor c = MainActivity.dbn.getNote();
        List<String> values = new ArrayList<>();
        // Starts at 1 to skip the id column.
        for (int i = 1; i < c.getColumnCount(); i++) {
            values.add(c.getString(i));
        }
        return values;
    }

    private static List<String> stored() {
        List<String> titles = new ArrayList<>();
        Cursor c = MainActivity.dbn.getSortedNote();
        // No moveToFirst is made; the loop reads from where getSortedNote leaves the cursor until
        // it passes the last row.
        for (; !c.isAfterLast(); c.moveToNext()) {
            titles.add(c.getString(c.getColumnIndex("note_title")));
        }
        return titles;
    }

    /** The first page of the calendar, November 2022. */
    private View page() {
        App.idle(100);
        // Pages carry integer tags, and tag 0 is the first page.
        return ((ViewPager) main.findViewById(R.id.pager)).findViewWithTag(0);
    }

    private GridView grid() {
        return page().findViewById(R.id.calendar_grid);
    }

    /** The grid cell of a day of November 2022, which begins on a Tuesday. */
    private View cell(int day) {
        // With November 1 at child 2, day d sits at child d + 1; for d = 10 that is child 11.
        return grid().getChildAt(day + 1);
    }

    private Note addFromCalendar(int day) {
        // The listener is called directly with the cell, using day + 1 as both position and id,
        // the same index cell uses.
        grid().getOnItemLongClickListener().onItemLongClick(grid(), cell(day), day + 1, day + 1);
        press(ShadowAlertDialog.getLatestAlertDialog());
        return App.next(main, Note.class);
    }

    /** The name of the drawable behind the day's note mark, or null. */
    private String triangle(int day) {
        Drawable mark = cell(day).findViewById(R.id.Imgnote).getBackground();
        // Robolectric's shadow records the resource id the drawable was loaded from; its entry
        // name is, for example, note_tringle_saff.
        return mark == null ? null : main.getResources().getResourceEntryName(shadowOf(mark).getCreatedFromResId());
    }

    private List<String> popup(int day) {
        // A plain item click, unlike the long press in addFromCalendar, opens the day popup.
        grid().performItemClick(cell(day), day + 1, day + 1);
        Dialog popup = ShadowDialog.getLatestDialog();
        return asList(((TextView) popup.findViewById(R.id.Note)).getText().toString(),
                ((TextView) popup.findViewById(R.id.detail)).getText().toString());
    }

    private All_Note allNotes() {
        // The options menu's all-notes item opens All_Note from MainActivity.
        shadowOf(main).clickMenuItem(R.id.all_note);
        return open(main, All_Note.class);
    }

    private Month_Note monthNotes() {
        // The edit icon on the first calendar page opens Month_Note for November 2022.
        page().findViewById(R.id.edit).performClick();
        return open(main, Month_Note.class);
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        T screen = App.next(from, type);
        App.idle(100);
        return screen;
    }

    private static Edit_Note openEdit(Activity list) {
        // Row 0's edit icon opens Edit_Note on that note.
        row(list, 0).findViewById(R.id.edit).performClick();
        return App.next(list, Edit_Note.class);
    }

    private static void type(Activity screen, String title, String detail) {
        ((TextView) screen.findViewById(R.id.title)).setText(title);
        ((TextView) screen.findViewById(R.id.detail)).setText(detail);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void pickDate(Activity screen, int field, int year, int month, int day) {
        // Clicking the field opens a DatePickerDialog whose month is zero-based, so 10 means
        // November.
        screen.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        press(picker);
    }

    private static void pickColour(Activity screen, int position) {
        screen.findViewById(R.id.color).performClick();
        GridView colours = ShadowDialog.getLatestDialog().findViewById(R.id.gridViewColors);
        // Lets the dialog's grid create its children before getChildAt.
        App.idle(10);
        colours.performItemClick(colours.getChildAt(position), position, 0);
    }

    private static void chooseFormat(Activity list, int format) {
        list.findViewById(R.id.date_format).performClick();
        // The format choices are a list inside the alert dialog.
        AdapterView<?> formats = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listview1);
        App.idle(10);
        formats.performItemClick(formats.getChildAt(format), format, format);
        // Lets the list rebind its rows in the new format before they are read.
        App.idle(100);
    }

    /** Presses the dialog's positive button, whose click arrives through the main looper. */
    private static void press(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle(100);
    }

    private static View row(Activity list, int index) {
        // The index counts attached child views, not adapter positions, so rows scrolled off
        // screen are not returned.
        return ((RecyclerView) list.findViewById(R.id.list)).getChildAt(index);
    }

    private static List<String> column(Activity list, int id) {
        List<String> texts = new ArrayList<>();
        // Stops at the first null child, past the last attached row.
        for (int i = 0; row(list, i) != null; i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static List<String> titles(Activity list) {
        return column(list, R.id.title);
    }

    /**
     * Touches the row for the given time, then lifts, as RecyclerItemClickListener's GestureDetector
     * sees it: 700 ms passes the long-press timeout; the pause after keeps taps from pairing up.
     */
    private static void touch(View row, long holdMillis) {
        // Both events share this down time, so the detector treats them as one gesture.
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0);
            ((View) row.getParent()).dispatchTouchEvent(event);
            event.recycle();
            App.idle(action == MotionEvent.ACTION_DOWN ? holdMillis : 400);
        }
    }

    private static void deleteSelected(Activity list) {
        // The delete action for the selection sits in the action mode bar in the decor view.
        list.getWindow().getDecorView().findViewById(R.id.action_delete).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog());
    }
}

/*
 * Exercises notes for a signed-in user, whose notes are child nodes under users/<uid> in the
 * Firebase database rather than rows in the local table. Each test signs in its own uid, seeds
 * nodes with seed or creates them through the UI with addNote, then drives All_Note, Month_Note,
 * Edit_Note, the day popup or the month widget service. The database is read back with notes, and
 * scheduled alarms are matched to nodes by the key in their "n_id" extra. Most helpers idle the
 * looper after acting so listeners and posted work run first, and the @After hook only signs out,
 * so seeded nodes stay and uids must not repeat.
 */
package com.qualenex.thailandholiday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RemoteViewsService;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.qualenex.thailandholiday.activity.All_Note;
import com.qualenex.thailandholiday.activity.Edit_Note;
import com.qualenex.thailandholiday.activity.MainActivity;
import com.qualenex.thailandholiday.activity.Month_Note;
import com.qualenex.thailandholiday.activity.Note;
import com.qualenex.thailandholiday.classes.Note_Firebase_Model;
import com.qualenex.thailandholiday.widget.MonthWidgetService;
import com.qualenex.thailandholiday.widget.ObjectSerializer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Signed-in notes: the screens, popup, calendar marks and month widget on users/uid in the database. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseNotesTest {

    /**
     * Signing out after each test keeps one test's user from leaking into the next launch.
     */
    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /** Note saves a new node under users/uid, not in the local table, and its reminder carries the key. */
    @Test
    public void noteSavesUnderTheUserWithTheKeyOnItsReminder() {
        MainActivity main = signInAndLaunch("save-user");
        // The local table is counted first so the test can show that saving added nothing to it.
        int localNotes = MainActivity.dbn.getNote().getCount();
        addNote(main, 15, "Trip to Ayutthaya");

        Map<String, Note_Firebase_Model> stored = notes("save-user");
        assertEquals(1, stored.size());
        String key = stored.keySet().iterator().next();
        Note_Firebase_Model note = stored.get(key);
        assertEquals("Trip to Ayutthaya", note.title);
        // addNote used the 15th on the November page; the stored day, month and year strings are
        // joined here to check them together.
        assertEquals("15-11-2022", note.date + "-" + note.month + "-" + note.year);
        assertEquals(localNotes, MainActivity.dbn.getNote().getCount());
        // addNote turns the reminder switch on, so exactly one alarm must carry this node's key.
        assertEquals(1, alarmsFor(key));
    }

    /** All_Note lists the user's notes in date order and follows their changes. */
    @Test
    public void allNoteListsTheUsersNotesByDateAndFollowsChanges() {
        // Nodes are seeded out of date order, so a date-sorted list proves sorting rather than
        // insertion order.
        seed("list-user", "Later", "20", "11", 2022, 0);
        seed("list-user", "Earlier", "05", "11", 2022, 0);
        All_Note all = openAllNotes(signInAndLaunch("list-user"));
        RecyclerView list = all.findViewById(R.id.list);
        assertEquals(List.of("Earlier", "Later"), titles(list));
        assertEquals(View.GONE, all.findViewById(R.id.emptyMsg).getVisibility());

        // This node is added after the screen is open; the list must update through its listener
        // once the looper has idled.
        seed("list-user", "Earliest", "01", "01", 2022, 0);
        App.idle(100);
        assertEquals(List.of("Earliest", "Earlier", "Later"), titles(list));
    }

    /** Month_Note lists only the user's notes of its month and year. */
    @Test
    public void monthNoteListsTheNotesOfItsMonthAndYear() {
        seed("month-user", "November", "10", "11", 2022, 0);
        // The same month in another year and another month in the same year must both be excluded.
        seed("month-user", "Next November", "10", "11", 2023, 0);
        seed("month-user", "December", "10", "12", 2022, 0);
        Month_Note month = openMonthNotes(signInAndLaunch("month-user"));
        assertEquals(List.of("November"), titles(month.findViewById(R.id.list)));
        assertEquals(View.GONE, month.findViewById(R.id.emptyMsg).getVisibility());
    }

    /** Edit_Note loads the node and overwrites it with the edited note. */
    @Test
    public void editNoteLoadsTheNodeAndOverwritesIt() {
        // seed returns the push key, so the test can check that editing overwrites this node
        // rather than pushing a new one.
        String key = seed("edit-user", "Old title", "10", "11", 2022, 0);
        All_Note all = openAllNotes(signInAndLaunch("edit-user"));
        row(all.findViewById(R.id.list), 0).findViewById(R.id.edit).performClick();
        Edit_Note edit = App.next(all, Edit_Note.class);
        // Edit_Note loads the node asynchronously, so the looper is idled before its fields are
        // read.
        App.idle(100);
        EditText title = edit.findViewById(R.id.title);
        assertEquals("Old title", title.getText().toString());
        assertEquals("10-11-2022", ((EditText) edit.findViewById(R.id.date)).getText().toString());

        title.setText("New title");
        edit.findViewById(R.id.edit).performClick();
        App.idle(100);
        Map<String, Note_Firebase_Model> stored = notes("edit-user");
        assertEquals(List.of(key), new ArrayList<>(stored.keySet()));
        assertEquals("New title", stored.get(key).title);
        assertEquals("10", stored.get(key).date);
    }

    /** A single delete (Month_Note) removes the node and cancels its alarms. */
    @Test
    public void singleDeleteRemovesTheNodeAndCancelsItsAlarms() {
        // "Gone" is the 14th and "Kept" the 16th, so date order puts "Gone" in row 0 of the
        // November list.
        MainActivity main = signInAndLaunch("delete-user");
        addNote(main, 14, "Gone");
        addNote(main, 16, "Kept");
        String gone = keyOf("delete-user", "Gone");
        String kept = keyOf("delete-user", "Kept");
        Month_Note month = openMonthNotes(main);
        RecyclerView list = month.findViewById(R.id.list);
        assertEquals(List.of("Gone", "Kept"), titles(list));

        row(list, 0).findViewById(R.id.del).performClick();
        confirm();
        assertEquals(List.of(kept), new ArrayList<>(notes("delete-user").keySet()));
        assertEquals(0, alarmsFor(gone));
        assertEquals(1, alarmsFor(kept));
        assertEquals(List.of("Kept"), titles(list));
    }

    /** A multi-select delete, in All_Note and in Month_Note, removes every selected node and its alarms. */
    @Test
    public void multiSelectDeleteRemovesTheSelectedNodesAndTheirAlarms() {
        MainActivity main = signInAndLaunch("multi-user");
        addNote(main, 14, "First");
        addNote(main, 15, "Second");
        addNote(main, 16, "Third");
        addNote(main, 17, "Fourth");
        String first = keyOf("multi-user", "First");
        String second = keyOf("multi-user", "Second");
        String third = keyOf("multi-user", "Third");
        String fourth = keyOf("multi-user", "Fourth");

        All_Note all = openAllNotes(main);
        RecyclerView list = all.findViewById(R.id.list);
        // A long press on row 0 starts selection, and a tap on row 2 adds it. In date order these
        // are "First" (14th) and "Third" (16th).
        press(list, 0, 1000);
        press(list, 2, 0);
        // The delete action is looked up from the decor view because it sits in the action bar,
        // outside the activity's content view.
        all.getWindow().getDecorView().findViewById(R.id.action_delete).performClick();
        confirm();
        assertEquals(List.of("Second", "Fourth"), titles(list));
        assertEquals(List.of(second, fourth), new ArrayList<>(notes("multi-user").keySet()));
        assertEquals(0, alarmsFor(first) + alarmsFor(third));
        assertEquals(1, alarmsFor(second));

        // The same Month_Note now holds only "Second" and "Fourth", so selecting rows 0 and 1
        // deletes every remaining node.
        Month_Note month = openMonthNotes(main);
        list = month.findViewById(R.id.list);
        press(list, 0, 1000);
        press(list, 1, 0);
        month.getWindow().getDecorView().findViewById(R.id.action_delete).performClick();
        confirm();
        assertEquals(List.of(), titles(list));
        assertEquals(0, notes("multi-user").size());
        assertEquals(0, alarmsFor(second) + alarmsFor(fourth));
    }

    /** Month_Note's edit icon opens Edit_Note after the date format is changed. */
    @Test
    public void monthNoteEditOpensAfterADateFormatChange() {
        seed("format-user", "Fair", "10", "11", 2022, 0);
        Month_Note month = openMonthNotes(signInAndLaunch("format-user"));
        month.findViewById(R.id.date_format).performClick();
        // The format picker is a list inside the latest alert dialog; the short idle lets its rows
        // be laid out before item 1 is clicked.
        AdapterView<?> formats = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listview1);
        App.idle(10);
        formats.performItemClick(formats.getChildAt(1), 1, 1);
        App.idle(100);
        // After the format change, the edit icon must still open Edit_Note with the node loaded.
        row(month.findViewById(R.id.list), 0).findViewById(R.id.edit).performClick();
        Edit_Note edit = App.next(month, Edit_Note.class);
        App.idle(100);
        assertEquals("Fair", ((EditText) edit.findViewById(R.id.title)).getText().toString());
    }

    /** A Month_Note left and destroyed no longer takes over the next one when its month's notes change. */
    @Test
    public void leftMonthNoteDoesNotTakeOverTheNextOne() {
        String november = seed("left-user", "November", "10", "11", 2022, 0);
        seed("left-user", "December", "10", "12", 2022, 0);
        MainActivity main = signInAndLaunch("left-user");
        ViewPager pager = main.findViewById(R.id.pager);
        // The November Month_Note is built from the started intent and run through its whole
        // lifecycle to destroy before December's screen opens.
        pager.findViewWithTag(0).findViewById(R.id.edit).performClick();
        Robolectric.buildActivity(Month_Note.class, shadowOf(main).getNextStartedActivity()).setup().pause().stop().destroy();
        pager.findViewWithTag(1).findViewById(R.id.edit).performClick();
        Month_Note december = App.next(main, Month_Note.class);
        App.idle(100);
        // A November node added now must not pull the destroyed November screen's results into the
        // December screen. Row 0 must still be "December", so deleting it leaves both November
        // nodes.
        String another = seed("left-user", "Another November", "20", "11", 2022, 0);
        App.idle(100);
        row(december.findViewById(R.id.list), 0).findViewById(R.id.del).performClick();
        confirm();
        // Snapshot children come in key order, and push keys grow with creation time, so the first
        // November node is listed before the later one.
        assertEquals(List.of(november, another), new ArrayList<>(notes("left-user").keySet()));
    }

    /** The day popup and the calendar's note triangles read the user's notes. */
    @Test
    public void popupAndCalendarMarksShowTheUsersNotes() {
        // Seeding with the pink colour should give the note's day the pink triangle drawable.
        int pink = RuntimeEnvironment.getApplication().getColor(R.color.pink);
        seed("calendar-user", "Loy Krathong", "08", "11", 2022, pink);
        MainActivity main = signInAndLaunch("calendar-user");
        GridView grid = firstPageGrid(main);
        // cell(grid, 8) is the 8th, at child 9; the 9th has no note and must show no triangle.
        View marked = cell(grid, 8);
        assertEquals(R.drawable.note_tringle_pink, shadowOf(marked.findViewById(R.id.Imgnote).getBackground()).getCreatedFromResId());
        assertNull(cell(grid, 9).findViewById(R.id.Imgnote).getBackground());

        // Position 9 matches the grid child of the 8th, so the click resolves to that day.
        grid.performItemClick(marked, 9, 0);
        App.idle(100);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Loy Krathong", ((TextView) popup.findViewById(R.id.Note)).getText().toString());
        // seed always writes "detail" as the note's detail text.
        assertEquals("detail", ((TextView) popup.findViewById(R.id.detail)).getText().toString());
    }

    /** The month widget caches the user's notes (setNoteList) and marks their days. */
    @Test
    public void monthWidgetCachesTheUsersNotesAndMarksTheirDays() throws Exception {
        // The widget path runs without MainActivity: the user signs in directly and the factory is
        // built from the service.
        Context context = RuntimeEnvironment.getApplication();
        seed("widget-user", "Widget note", "10", "11", 2022, context.getColor(R.color.pink));
        FirebaseAuth.getInstance().signInForTest("widget-user");
        Intent intent = new Intent(context, MonthWidgetService.class)
                .putExtra("date", "01").putExtra("month", "11").putExtra("year", "2022");
        RemoteViewsService.RemoteViewsFactory factory =
                Robolectric.setupService(MonthWidgetService.class).onGetViewFactory(intent);
        factory.onCreate();
        // Fetching a view triggers the notes load. After idling, the list is serialized into
        // default preferences under "noteList", where it is read back here.
        factory.getViewAt(0);
        App.idle(100);
        List<?> cached = (List<?>) ObjectSerializer.deserialize(
                PreferenceManager.getDefaultSharedPreferences(context).getString("noteList", null));
        assertEquals("Widget note", ((Note_Firebase_Model) cached.get(0)).title);

        // The widget grid also puts two blanks before the 1st, so position 11 holds the 10th.
        // apply inflates the RemoteViews into a real view for inspection.
        View tenth = factory.getViewAt(11).apply(context, new FrameLayout(context));
        assertEquals("10", ((TextView) tenth.findViewById(R.id.date)).getText().toString());
        assertEquals(R.drawable.note_tringle_pink, shadowOf(((ImageView) tenth.findViewById(R.id.note)).getDrawable()).getCreatedFromResId());
        View eleventh = factory.getViewAt(12).apply(context, new FrameLayout(context));
        assertNull(((ImageView) eleventh.findViewById(R.id.note)).getDrawable());
    }

    private static MainActivity signInAndLaunch(String uid) {
        // Signing in before launch makes MainActivity read this user's notes on start; the idle
        // lets that read finish.
        FirebaseAuth.getInstance().signInForTest(uid);
        MainActivity main = App.launch();
        App.idle(100);
        return main;
    }

    private static String seed(String uid, String title, String day, String month, int year, int color) {
        DatabaseReference node = FirebaseDatabase.getInstance().getReference().child("users").child(uid).push();
        // Each seeded note starts and ends on the same day, has reminder flag "false", time 9:30,
        // detail "detail" and the given colour.
        node.setValue(new Note_Firebase_Model(title, "detail", day, month, year, day, month, year, "false", 9, 30, color));
        return node.getKey();
    }

    private static Map<String, Note_Firebase_Model> notes(String uid) {
        final Map<String, Note_Firebase_Model> notes = new LinkedHashMap<>();
        // A single-value read whose callback fills the map only when the looper runs. On cancel
        // the map is left empty; it keeps the snapshot's child order.
        FirebaseDatabase.getInstance().getReference().child("users").child(uid)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        for (DataSnapshot child : snapshot.getChildren()) {
                            notes.put(child.getKey(), child.getValue(Note_Firebase_Model.class));
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        // Without this idle the map would be returned before the callback has filled it.
        App.idle(0);
        return notes;
    }

    private static String keyOf(String uid, String title) {
        for (Map.Entry<String, Note_Firebase_Model> note : notes(uid).entrySet()) {
            if (note.getValue().title.equals(title)) {
                return note.getKey();
            }
        }
        // Throwing AssertionError turns a missing title into a test failure rather than a null
        // key.
        throw new AssertionError("no note " + title);
    }

    private static int alarmsFor(String key) {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        int count = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Each scheduled alarm's pending intent is unwrapped to the intent it saved, and its
            // "n_id" extra is compared with the node key. Cancelled alarms are no longer listed,
            // so the count drops to 0.
            if (key.equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("n_id"))) {
                count++;
            }
        }
        return count;
    }

    private static GridView firstPageGrid(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.pager);
        return pager.findViewWithTag(0).findViewById(R.id.calendar_grid);
    }

    /** The grid cell of a day of November 2022, which starts on a Tuesday after two blank cells. */
    private static View cell(GridView grid, int day) {
        // Day d sits at child d+1; for example, the 15th is child 16.
        return grid.getChildAt(day + 1);
    }

    /** Long-presses a November 2022 day, picks "Add Note" and saves a note with a reminder. */
    private static void addNote(MainActivity main, int day, String title) {
        GridView grid = firstPageGrid(main);
        cell(grid, day).performLongClick();
        // confirm presses the positive "Add Note" button of the long-press offer, which starts
        // Note on that day.
        confirm();
        Note note = App.next(main, Note.class);
        ((EditText) note.findViewById(R.id.title)).setText(title);
        ((Switch) note.findViewById(R.id.simpleSwitch)).setChecked(true);
        note.findViewById(R.id.save).performClick();
        App.idle(100);
    }

    private static void confirm() {
        // If no alert dialog has been shown, getLatestAlertDialog returns null and this call
        // throws.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle(100);
    }

    private static All_Note openAllNotes(MainActivity main) {
        // Opens All_Note through the activity's menu item, as the user would.
        shadowOf(main).clickMenuItem(R.id.all_note);
        All_Note all = App.next(main, All_Note.class);
        App.idle(100);
        return all;
    }

    private static Month_Note openMonthNotes(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.pager);
        pager.findViewWithTag(0).findViewById(R.id.edit).performClick();
        Month_Note month = App.next(main, Month_Note.class);
        App.idle(100);
        return month;
    }

    private static View row(RecyclerView list, int position) {
        // Only bound rows have a view holder; a position outside them gives null and this call
        // throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(RecyclerView list) {
        // Idling first lets pending list updates reach the adapter before each position's title is
        // read.
        App.idle(100);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** Touches a row and lifts after holdMillis: 0 taps it, 1000 long-presses it. */
    private static void press(RecyclerView list, int position, long holdMillis) {
        View row = row(list, position);
        long down = SystemClock.uptimeMillis();
        // The touch lands 5 px inside the row's top-left corner, and both events share the down
        // time so they form one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, row.getX() + 5, row.getY() + 5, 0));
        // The gap between down and up decides the gesture: 1000 ms is long enough for a long
        // press, and 0 is a plain tap.
        App.idle(holdMillis);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, row.getX() + 5, row.getY() + 5, 0));
        App.idle(100);
    }
}

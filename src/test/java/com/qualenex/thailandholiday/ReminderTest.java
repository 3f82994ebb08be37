/*
 * Checks reminders and calendar sync of the note screens under Robolectric. Tests save notes
 * through Note and Edit_Note with the fields filled in directly, then read the scheduled alarms
 * through the AlarmManager shadow, comparing times to the minute. fire plays out the rest of a
 * reminder: it fires an alarm, runs Rem_service on the service intent that follows, checks the
 * posted notification and opens Show_Reminder from its content intent. Calendar sync is checked
 * against Calendars, a content provider registered under the calendar authority that lists two
 * calendars and keeps the inserted events. FirebaseAuth is signed out after every test so a
 * signed-in test does not carry over.
 */
package com.qualenex.thailandholiday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.auth.FirebaseAuth;
import com.qualenex.thailandholiday.activity.All_Note;
import com.qualenex.thailandholiday.activity.Edit_Note;
import com.qualenex.thailandholiday.activity.MainActivity;
import com.qualenex.thailandholiday.activity.Month_Note;
import com.qualenex.thailandholiday.activity.Note;
import com.qualenex.thailandholiday.activity.Show_Reminder;
import com.qualenex.thailandholiday.classes.Rem_service;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * The test application, used for its system services, started services and permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Alarms set by the app are read from this manager's shadow.
     */
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    @After
    public void signOut() {
        // One test signs in; signing out keeps that account from reaching later tests.
        FirebaseAuth.getInstance().signOut();
    }

    /** Saving with the reminder on: Note sets one alarm a day; deleting the note cancels them. */
    @Test
    public void noteSetsOneAlarmPerDayAndDeletingTheNoteCancelsThem() {
        MainActivity main = App.launch();
        // Reminder on, from 10 to 12 November at 9:05.
        save(newNote(allNotes(main)), "Dentist", "10-11-2022", "12-11-2022", "09:05 AM", true);
        List<ScheduledAlarm> set = shadowOf(alarms).getScheduledAlarms();
        // One alarm each for 10, 11 and 12 November.
        assertEquals(3, set.size());
        for (int day = 10; day <= 12; day++) {
            assertTrue("10 to 12 November 9:05", hasAlarmAt(set, at(2022, Calendar.NOVEMBER, day, 9, 5)));
        }
        ((ViewPager) main.findViewById(R.id.pager)).findViewWithTag(0).findViewById(R.id.edit).performClick();
        // Month_Note opened from the first calendar page holds the November note.
        App.next(main, Month_Note.class);
        // Month_Note exposes its RecyclerView as a static field.
        deleteFirst(Month_Note.list);
        // Deleting the note cancels all three alarms.
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    /** Two notes reminding on the same day and time keep an alarm each; deleting one keeps the other's. */
    @Test
    public void notesAtTheSameDayAndTimeKeepTheirOwnAlarms() {
        All_Note list = save(newNote(allNotes(App.launch())), "Dentist", "10-03-2023", "10-03-2023", "09:05 AM", true);
        list = save(newNote(list), "Barber", "10-03-2023", "10-03-2023", "09:05 AM", true);
        // Same day and time, yet two alarms remain, one per note.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        // All_Note.dba is set once per JVM; pointing it at this test's database lets the delete
        // read the right rows.
        All_Note.dba = MainActivity.dbn;
        deleteFirst(list.list);
        // Only the deleted note's alarm is cancelled.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }

    /** Alarm fires: Reminder_recv and Rem_service post the notification, which opens the note. */
    @Test
    public void firedNoteReminderNotifiesAndOpensTheNote() {
        save(newNote(allNotes(App.launch())), "Dentist", "10-03-2023", "10-03-2023", "09:05 AM", true);
        // The notification text uses the unpadded month, "10-3-2023", though the dates were typed
        // as "10-03-2023".
        Show_Reminder shown = fire(shadowOf(alarms).peekNextScheduledAlarm(), "Dentist event on 10-3-2023");
        assertEquals("Dentist", text(shown, R.id.title));
        // Show_Reminder joins the start and end dates with " - ".
        assertEquals("10-03-2023 - 10-03-2023", text(shown, R.id.date));
    }

    /** Edit_Note's reminder carries the edited note's id, so its notification opens that note. */
    @Test
    public void editedNoteReminderOpensTheEditedNote() {
        All_Note list = save(newNote(allNotes(App.launch())), "Dentist", "10-03-2023", "10-03-2023", "09:05 AM", false);
        // With the reminder off, saving schedules no alarm.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        Edit_Note edit = editFirst(list);
        fill(edit, "Dentist at 10", "10-03-2023", "10-03-2023", "10:00 AM");
        ((Switch) edit.findViewById(R.id.simpleSwitch)).setChecked(true);
        edit.findViewById(R.id.edit).performClick();
        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // Dividing by 60000 compares whole minutes and drops seconds and milliseconds.
        assertEquals(at(2023, Calendar.MARCH, 10, 10, 0) / 60000, alarm.triggerAtTime / 60000);
        Show_Reminder shown = fire(alarm, "Dentist at 10 event on 10-3-2023");
        assertEquals("Dentist at 10", text(shown, R.id.title));
    }

    /** Edit_Note: reminder off cancels Note's alarms; on, one alarm a day with its own date, which delete cancels. */
    @Test
    public void editedRemindersAreOneADayAndSwitchingOffOrDeletingCancelsThem() {
        All_Note list = save(newNote(allNotes(App.launch())), "Dentist", "10-03-2023", "11-03-2023", "09:05 AM", true);
        // All_Note.dba is set once per JVM; its delete must read this test's database.
        All_Note.dba = MainActivity.dbn;
        Edit_Note edit = editFirst(list);
        ((Switch) edit.findViewById(R.id.simpleSwitch)).setChecked(false);
        // Saving with the switch off cancels both alarms that Note set.
        edit.findViewById(R.id.edit).performClick();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());

        // Edit_Note returns to All_Note, and its first row is edited again.
        edit = editFirst(App.next(edit, All_Note.class));
        fill(edit, "Dentist", "10-03-2023", "11-03-2023", "06:30 PM");
        ((Switch) edit.findViewById(R.id.simpleSwitch)).setChecked(true);
        edit.findViewById(R.id.edit).performClick();
        List<ScheduledAlarm> set = shadowOf(alarms).getScheduledAlarms();
        // Two days, 10 and 11 March, give one alarm each at 18:30, from "06:30 PM".
        assertEquals(2, set.size());
        assertTrue(hasAlarmAt(set, at(2023, Calendar.MARCH, 10, 18, 30)));
        assertTrue(hasAlarmAt(set, at(2023, Calendar.MARCH, 11, 18, 30)));
        // The later of the two alarms is the 11 March one, and its text carries its own date
        // rather than the start date.
        fire(set.get(0).triggerAtTime > set.get(1).triggerAtTime ? set.get(0) : set.get(1), "Dentist event on 11-3-2023");

        list = App.next(edit, All_Note.class);
        // A delete after the edit cancels the edited alarms too.
        deleteFirst(list.list);
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    /** Signed in: the reminders of Note and Edit_Note carry the note's Firebase key and open it. */
    @Test
    public void signedInRemindersOpenTheFirebaseNote() {
        // From here the user counts as signed in until signOut runs after the test.
        FirebaseAuth.getInstance().signInForTest("reminder-test");
        All_Note list = save(newNote(allNotes(App.launch())), "Dentist", "10-03-2023", "10-03-2023", "09:05 AM", true);
        Show_Reminder shown = fire(shadowOf(alarms).peekNextScheduledAlarm(), "Dentist event on 10-3-2023");
        App.idle(100);
        assertEquals("Dentist", text(shown, R.id.title));
        Edit_Note edit = editFirst(list);
        App.idle(100);
        ((TextView) edit.findViewById(R.id.title)).setText("Dentist at 10");
        // Only the title changes, so the reminder keeps its day and time and must carry the new
        // title.
        edit.findViewById(R.id.edit).performClick();
        App.idle(100);
        shown = fire(shadowOf(alarms).peekNextScheduledAlarm(), "Dentist at 10 event on 10-3-2023");
        App.idle(100);
        assertEquals("Dentist at 10", text(shown, R.id.title));
    }

    /** Sync with permission: the spinner lists the calendars and saving inserts the event; kept. */
    @Test
    public void syncListsCalendarsAndInsertsTheEventIntoTheChosenOne() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Registers Calendars under the CalendarContract authority so the app's calendar queries
        // and inserts reach it.
        Calendars calendars = Robolectric.setupContentProvider(Calendars.class, CalendarContract.AUTHORITY);
        All_Note list = allNotes(App.launch());
        Note note = newNote(list);
        ((Switch) note.findViewById(R.id.syncSwitch)).setChecked(true);
        Spinner spinner = note.findViewById(R.id.spinCal);
        // Item 1 is "Work", the second row the provider returns.
        assertEquals("Work", spinner.getAdapter().getItem(1));
        spinner.setSelection(1);
        // Sync on and reminder off, so only the calendar event is checked.
        list = save(note, "Dentist", "10-03-2023", "11-03-2023", "09:05 AM", false);
        ContentValues event = calendars.events.get(0);
        assertEquals("Dentist", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals("Bring card", event.getAsString(CalendarContract.Events.DESCRIPTION));
        // Start and end are the first and last dates at the note's time, compared to the minute.
        assertEquals(at(2023, Calendar.MARCH, 10, 9, 5) / 60000, event.getAsLong(CalendarContract.Events.DTSTART) / 60000);
        assertEquals(at(2023, Calendar.MARCH, 11, 9, 5) / 60000, event.getAsLong(CalendarContract.Events.DTEND) / 60000);
        // 7 is Work's calendar id in the provider.
        assertEquals(7L, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));

        Note next = newNote(list);
        // The next Note starts with sync already on, the earlier choice kept.
        assertTrue(((Switch) next.findViewById(R.id.syncSwitch)).isChecked());
        // Both calendars are listed again.
        assertEquals(2, ((Spinner) next.findViewById(R.id.spinCal)).getAdapter().getCount());

        Edit_Note edit = editFirst(list);
        ((Switch) edit.findViewById(R.id.syncSwitch)).setChecked(true);
        spinner = edit.findViewById(R.id.spinCal);
        spinner.setSelection(1);
        App.idle(100);
        edit.findViewById(R.id.edit).performClick();
        // The edit inserts a second event rather than changing the first.
        assertEquals(2, calendars.events.size());
        assertEquals(7L, (long) calendars.events.get(1).getAsLong(CalendarContract.Events.CALENDAR_ID));
    }

    /** Sync without permission: the permission is asked for and no event is inserted. */
    @Test
    public void syncWithoutPermissionAsksForItAndInsertsNothing() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Calendars calendars = Robolectric.setupContentProvider(Calendars.class, CalendarContract.AUTHORITY);
        Note note = newNote(allNotes(App.launch()));
        ((Switch) note.findViewById(R.id.syncSwitch)).setChecked(true);
        save(note, "Dentist", "10-03-2023", "10-03-2023", "09:05 AM", false);
        // READ_CALENDAR is the first permission in Note's last request.
        assertEquals(Manifest.permission.READ_CALENDAR, shadowOf(note).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(calendars.events.isEmpty());
    }

    private static All_Note allNotes(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.all_note);
        return App.next(main, All_Note.class);
    }

    private static Note newNote(All_Note list) {
        list.findViewById(R.id.edit_but).performClick();
        return App.next(list, Note.class);
    }

    private static Edit_Note editFirst(All_Note list) {
        App.idle(100);
        // The view holder exists only once the list is laid out, hence the idle first.
        list.list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edit).performClick();
        return App.next(list, Edit_Note.class);
    }

    /** Deletes the list's first note with its delete icon, confirmed. */
    private static void deleteFirst(RecyclerView list) {
        App.idle(100);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.del).performClick();
        // Confirms the delete dialog with its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle(100);
    }

    /**
     * Sets the text fields directly, bypassing the pickers; the detail is always "Bring card",
     * which the sync test checks.
     */
    private static void fill(Activity screen, String title, String from, String to, String time) {
        ((TextView) screen.findViewById(R.id.title)).setText(title);
        ((TextView) screen.findViewById(R.id.detail)).setText("Bring card");
        ((TextView) screen.findViewById(R.id.date)).setText(from);
        ((TextView) screen.findViewById(R.id.todate)).setText(to);
        ((TextView) screen.findViewById(R.id.time)).setText(time);
    }

    /** Fills and saves the note, returning the list Note goes back to. */
    private static All_Note save(Note note, String title, String from, String to, String time, boolean remind) {
        fill(note, title, from, to, time);
        ((Switch) note.findViewById(R.id.simpleSwitch)).setChecked(remind);
        App.idle(100);
        note.findViewById(R.id.save).performClick();
        // Note returns to All_Note after saving.
        All_Note list = App.next(note, All_Note.class);
        App.idle(100);
        return list;
    }

    /** Fires the alarm, runs the service it starts and taps the notification it posts. */
    private Show_Reminder fire(ScheduledAlarm alarm, String text) {
        shadowOf(alarms).fireAlarm(alarm);
        App.idle(100);
        // Builds Rem_service from the service intent started after the alarm fired and calls
        // handleIntent directly, so the notification is posted within this call.
        Robolectric.buildIntentService(Rem_service.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        // The first posted notification is the reminder's.
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Reminder", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, posted.extras.getString(Notification.EXTRA_TEXT));
        // The notification's content intent is started as Show_Reminder, the screen the tests
        // read.
        return Robolectric.buildActivity(Show_Reminder.class, shadowOf(posted.contentIntent).getSavedIntent()).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean hasAlarmAt(List<ScheduledAlarm> set, long millis) {
        for (ScheduledAlarm alarm : set) {
            // Matches by minute, so 9:05:00 and 9:05:40 give the same quotient.
            if (alarm.triggerAtTime / 60000 == millis / 60000) {
                return true;
            }
        }
        return false;
    }

    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // clear zeroes the seconds and milliseconds, so the result is exact to the minute; month
        // is zero-based, as with Calendar.MARCH.
        c.clear();
        c.set(year, month, day, hour, minute);
        return c.getTimeInMillis();
    }

    /** The device's calendar provider: two calendars, and the events inserted. */
    public static class Calendars extends ContentProvider {
        /**
         * The values of each event insert, in insert order.
         */
        final List<ContentValues> events = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the calendars table is answered; other queries get null.
            if (!CalendarContract.Calendars.CONTENT_URI.equals(uri)) {
                return null;
            }
            // Two calendars, ids 3 and 7, in this order, so spinner item 1 is Work.
            MatrixCursor cursor = new MatrixCursor(new String[]{CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME});
            cursor.addRow(new Object[]{3L, "Home"});
            cursor.addRow(new Object[]{7L, "Work"});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (CalendarContract.Events.CONTENT_URI.equals(uri)) {
                events.add(values);
            }
            // The returned Uri ends in the event count, for example "/1" after the first insert.
            return Uri.withAppendedPath(uri, "" + events.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

/*
 * Replacement for the calendar part of an outside provider library (not served here): lists the
 * device's calendars from CalendarContract.Calendars through the ContentResolver.
 */
package me.everything.providers.android.calendar;

/** One calendar of the device. */
public class Calendar {
    public long id;
    public String displayName;

    Calendar(long id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }
}

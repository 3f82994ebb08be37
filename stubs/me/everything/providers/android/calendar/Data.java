/*
 * Replacement for the calendar part of an outside provider library (not served here): lists the
 * device's calendars from CalendarContract.Calendars through the ContentResolver.
 */
package me.everything.providers.android.calendar;

import java.util.List;

/** The rows a query gave. */
public class Data<T> {
    private final List<T> list;

    Data(List<T> list) {
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }
}

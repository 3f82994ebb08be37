/*
 * Replacement for the calendar part of an outside provider library (not served here): lists the
 * device's calendars from CalendarContract.Calendars through the ContentResolver.
 */
package me.everything.providers.android.calendar;

import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;

public class CalendarProvider {

    private final Context context;

    public CalendarProvider(Context context) {
        this.context = context;
    }

    public Data<Calendar> getCalendars() {
        List<Calendar> calendars = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                calendars.add(new Calendar(cursor.getLong(0), cursor.getString(1)));
            }
            cursor.close();
        }
        return new Data<>(calendars);
    }
}

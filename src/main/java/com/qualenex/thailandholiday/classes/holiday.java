package com.qualenex.thailandholiday.classes;

/**
 * One entry of a holiday plan: a dated holiday row, or a header holding the plan's title.
 */
public class holiday extends FestivalObject {

    public static holiday createRow(String date, String month, String year, String day, String event) {
        holiday o = new holiday();
        // Pads to two digits, so "5" becomes "05". A null or non-numeric date throws
        // NumberFormatException.
        o.date = String.format("%02d", Integer.parseInt("" + date));
        o.month = String.format("%02d", Integer.parseInt("" + month));
        // Year, day and event are kept as given, without padding.
        o.year = year;
        o.day = day;
        o.event = event;
        o.isRow = true;
        return o;
    }

    public static holiday createHeader(String header) {
        holiday o = new holiday();
        o.header = header;
        return o;
    }
}

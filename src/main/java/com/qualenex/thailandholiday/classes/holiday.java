package com.qualenex.thailandholiday.classes;

/**
 * One entry of a holiday plan: either a dated holiday row or the plan's title header, told apart
 * by isRow.
 */
public class holiday {
    String date, month, year, day, event, header;
    private boolean isRow;

    public String getDate() {
        return date;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public String getDay() {
        return day;
    }

    public String getEvent() {
        return event;
    }

    public String getHeader() {
        return header;
    }

    public boolean isRow() {
        return isRow;
    }

    public static holiday createRow(String date, String month, String year, String day, String event) {
        holiday o = new holiday();
        o.date = String.format("%02d", Integer.parseInt("" + date));
        o.month = String.format("%02d", Integer.parseInt("" + month));
        o.year = year;
        o.day = day;
        o.event = event;
        o.isRow = true;
        return o;
    }

    public static holiday createHeader(String header) {
        holiday o = new holiday();
        o.header = header;
        o.isRow = false;
        return o;
    }
}
